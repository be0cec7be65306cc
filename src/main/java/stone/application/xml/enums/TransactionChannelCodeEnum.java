/*
 * Remote channels a transaction can come through, such as mail order, telephone or e-commerce,
 * converted by TransactionChannelCodeConverter.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.TransactionChannelCodeConverter;

@XStreamConverter(TransactionChannelCodeConverter.class)
public enum TransactionChannelCodeEnum {
    MailOrder,
    TelephoneOrder,
    ElectronicCommerce,
    TelevisionPayment
}
