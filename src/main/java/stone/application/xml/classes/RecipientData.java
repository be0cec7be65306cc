/*
 * Recipient of the enveloped data, holding the KekData in a field named KEK.
 */
package stone.application.xml.classes;

public class RecipientData {
    private KekData KEK;

    public KekData getKEK() {
        return KEK;
    }

    public void setKEK(KekData KEK) {
        this.KEK = KEK;
    }
}
