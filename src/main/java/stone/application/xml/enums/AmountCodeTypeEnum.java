/*
 * Types of extra amount, such as cashback, gratuity or fees, converted by AmountCodeTypeConverter.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.AmountCodeTypeConverter;

@XStreamConverter(AmountCodeTypeConverter.class)
public enum AmountCodeTypeEnum {
    Cashback,
    Gratuity,
    Fees,
    Rebates,
    ValueAddedTax
}
