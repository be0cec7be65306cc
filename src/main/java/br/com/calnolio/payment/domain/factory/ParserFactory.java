/*
 * Maps a parser Type to a new parser instance: XML yields an XStreamXmlParser, returned unchecked
 * as Parser<T> for whatever Serializable T the caller expects.
 */
package br.com.calnolio.payment.domain.factory;

import java.io.Serializable;

public class ParserFactory {
    /**
     * Enum of parser types
     */
    public enum Type {
        // @formatter:off
        XML;
        // @formatter:on
    }

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> Parser<T> getParser(Type type) {
        switch (type) {
            case XML:
                return new XStreamXmlParser();
            default:
                return null;
        }
    }
}
