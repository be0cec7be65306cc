/*
 * Account types a transaction can target. XStream reads and writes them with AccountTypeConverter,
 * as the annotation declares.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.AccountTypeConverter;

@XStreamConverter(AccountTypeConverter.class)
public enum AccountTypeEnum {
    Default,
    Savings,
    Checking,
    CreditCard,
    Universal,
    Investment,
    EpurseCard
}
