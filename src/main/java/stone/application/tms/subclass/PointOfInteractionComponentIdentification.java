/*
 * Identifies a component by provider, identification and serial number, all text.
 */
package stone.application.tms.subclass;

public class PointOfInteractionComponentIdentification {
    public String ProviderIdentification;
    public String Identification;
    public String SerialNumber;
}
