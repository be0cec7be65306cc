package br.com.calnolio.payment.domain.factory;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStream;
import java.io.Serializable;

/**
 * Reads XML with XStream, mapped by the type's annotations. Only types of the target's package
 * and its subpackages may be created.
 */
public class XStreamXmlParser<T extends Serializable> implements Parser<T> {

    @Override
    public T parseToObject(InputStream in, Class<T> type) {
        if (in == null) {
            throw new IllegalArgumentException("No XML to parse for " + type.getName());
        }
        XStream xStream = new XStream(new DomDriver());
        XStream.setupDefaultSecurity(xStream);
        xStream.allowTypesByWildcard(new String[]{type.getPackage().getName() + ".**"});
        xStream.processAnnotations(type);
        return type.cast(xStream.fromXML(in));
    }
}
