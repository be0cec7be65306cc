/*
 * Encrypted PIN block. It holds a ContentTypeEnum stating the kind of content, and the enveloped
 * data with the recipient key information and the encrypted content.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.ContentTypeEnum;

public class EncryptedPINBlockData {
    private ContentTypeEnum contentType;
    private EnvelopedDataData envelopedData;

    public void setContentType(ContentTypeEnum contentType) {
        this.contentType = contentType;
    }

    public EnvelopedDataData getEnvelopedData() {
        return envelopedData;
    }

    public void setEnvelopedData(EnvelopedDataData envelopedData) {
        this.envelopedData = envelopedData;
    }
}
