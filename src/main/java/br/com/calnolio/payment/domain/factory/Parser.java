package br.com.calnolio.payment.domain.factory;

import java.io.InputStream;

/**
 * Reads an object of the given type from a stream.
 */
public interface Parser<T> {
    T parseToObject(InputStream in, Class<T> type);
}
