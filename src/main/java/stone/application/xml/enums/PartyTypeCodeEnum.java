/*
 * Party types used for the Poi identification's type and issuer, including terminal managers;
 * PartyTypeCodeConverter handles their XML form.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.PartyTypeCodeConverter;

@XStreamConverter(PartyTypeCodeConverter.class)
public enum PartyTypeCodeEnum {
    OriginatingPOI,
    Acceptor,
    Merchant,
    Acquirer,
    IntermediaryAgent,
    MasterTerminalManager,
    TerminalManager
}
