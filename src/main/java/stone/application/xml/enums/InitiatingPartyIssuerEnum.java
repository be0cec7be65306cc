/*
 * Parties that can issue the initiating party's identification. The values are the same as in
 * InitiatingPartyTypeEnum, and InitiatingPartyIssuerConverter converts them.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.InitiatingPartyIssuerConverter;

@XStreamConverter(InitiatingPartyIssuerConverter.class)
public enum InitiatingPartyIssuerEnum {
    OriginatingPOI,
    Merchant,
    Acceptor,
    IntermediaryAgent,
    Acquirer,
    CardIssuer,
    DelegateIssuer
}
