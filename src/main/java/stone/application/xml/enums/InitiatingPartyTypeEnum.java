/*
 * Types of initiating party, from the originating Poi to the card issuer;
 * InitiatingPartyTypeConverter gives their XML form.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.InitiatingPartyTypeConverter;

@XStreamConverter(InitiatingPartyTypeConverter.class)
public enum InitiatingPartyTypeEnum {
    OriginatingPOI,
    Merchant,
    Acceptor,
    IntermediaryAgent,
    Acquirer,
    CardIssuer,
    DelegateIssuer
}
