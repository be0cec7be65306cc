/*
 * Kinds of document number that identify a cardholder. XStream reads and writes them through
 * CardholderIdentificationTypeConverter.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.CardholderIdentificationTypeConverter;

@XStreamConverter(CardholderIdentificationTypeConverter.class)
public enum CardholderIdentificationTypeEnum {
    PassportNumber,
    DriversLicenseNumber,
    EmployeeNumber,
    DriverNumber
}
