/*
 * Where output goes: cardholder or merchant, on a display or a receipt. UserInterfaceCodeConverter
 * converts the values.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.UserInterfaceCodeConverter;

@XStreamConverter(UserInterfaceCodeConverter.class)
public enum UserInterfaceCodeEnum {
    CardholderDisplay,
    CardholderReceipt,
    MerchantDisplay,
    MerchantReceipt
}
