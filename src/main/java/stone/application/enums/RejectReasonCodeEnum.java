/*
 * Reasons a rejection can give; XStream converts them to and from XML text through
 * RejectReasonCodeConverter.
 */
package stone.application.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.RejectReasonCodeConverter;

@XStreamConverter(RejectReasonCodeConverter.class)
public enum RejectReasonCodeEnum {
    UNABLETOPROCESS,
    INVALIDMESSAGE,
    PARSINGERROR,
    SECURITY,
    INITIATINGPARTY,
    RECIPIENTPARTY,
    DUPLICATEMESSAGE,
    PROTOCOLVERSION,
    MESSAGETYPE
}
