/*
 * Recipient key data in the enveloped PIN data: the KekIdentificationData with its derivation
 * identification, and the encrypted key as a string.
 */
package stone.application.xml.classes;

public class KekData {
    private KekIdentificationData kekIdentification;
    private String encryptedKey;

    public KekIdentificationData getKekIdentification() {
        return kekIdentification;
    }

    public void setKekIdentification(KekIdentificationData kekIdentification) {
        this.kekIdentification = kekIdentification;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }
}
