/*
 * Online PIN part of authentication, holding only the encrypted PIN block.
 */
package stone.application.xml.classes;

public class CardholderOnLinePINData {
    private EncryptedPINBlockData encryptedPINBlock;

    public void setEncryptedPINBlock(EncryptedPINBlockData encryptedPINBlock) {
        this.encryptedPINBlock = encryptedPINBlock;
    }
}
