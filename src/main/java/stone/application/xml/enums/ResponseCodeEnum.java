package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.ResponseCodeConverter;

/**
 * The order is read by ordinal when a transaction status is set: keep Declined, Approved,
 * PartialApproved, TechnicalError.
 */
@XStreamConverter(ResponseCodeConverter.class)
public enum ResponseCodeEnum {
    Declined,
    Approved,
    PartialApproved,
    TechnicalError
}
