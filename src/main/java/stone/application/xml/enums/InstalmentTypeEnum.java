package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.InstalmentTypeConverter;

/**
 * The ordinal is stored in the database.
 */
@XStreamConverter(InstalmentTypeConverter.class)
public enum InstalmentTypeEnum {
    None,
    Merchant,
    Issuer
}
