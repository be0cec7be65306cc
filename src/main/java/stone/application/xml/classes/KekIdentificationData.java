/*
 * Holds only the derivation identification string of the KekData.
 */
package stone.application.xml.classes;

public class KekIdentificationData {
    private String derivationIdentification;

    public void setDerivationIdentification(String derivationIdentification) {
        this.derivationIdentification = derivationIdentification;
    }
}
