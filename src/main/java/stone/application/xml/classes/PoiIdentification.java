/*
 * Poi identification with a type and an issuer, both public PartyTypeCodeEnum fields.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.PartyTypeCodeEnum;

public class PoiIdentification {
    public PartyTypeCodeEnum Type;
    public PartyTypeCodeEnum Issuer;
}
