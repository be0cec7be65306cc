/*
 * Enveloped data inside the PIN block. The recipient leads to the KekData, with its identification
 * and encrypted key, and the encrypted content holds the protected value as a string.
 */
package stone.application.xml.classes;

public class EnvelopedDataData {
    private RecipientData recipient;
    private EncryptedContentData encryptedContent;

    public RecipientData getRecipient() {
        return recipient;
    }

    public void setRecipient(RecipientData recipient) {
        this.recipient = recipient;
    }

    public EncryptedContentData getEncryptedContent() {
        return encryptedContent;
    }

    public void setEncryptedContent(EncryptedContentData encryptedContent) {
        this.encryptedContent = encryptedContent;
    }
}
