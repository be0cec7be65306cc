/*
 * Encrypted content of the enveloped PIN data, kept as a string.
 */
package stone.application.xml.classes;

public class EncryptedContentData {
    private String encryptedData;

    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }
}
