/*
 * Whether the transaction takes place in a merchant, private or public environment;
 * TransactionEnvironmentCodeConverter handles the XML form.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.TransactionEnvironmentCodeConverter;

@XStreamConverter(TransactionEnvironmentCodeConverter.class)
public enum TransactionEnvironmentCodeEnum {
    Merchant,
    Private,
    Public
}
