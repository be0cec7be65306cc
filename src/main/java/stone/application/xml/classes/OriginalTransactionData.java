/*
 * Reference from a later message back to an original transaction, made through the initiator's and
 * the recipient's transaction identification strings.
 */
package stone.application.xml.classes;

public class OriginalTransactionData {
    private String initiatorTransactionIdentification;
    /**
     * Public, unlike the initiator field, and it has a setter but no getter.
     */
    public String recipientTransactionIdentification;

    public String getInitiatorTransactionIdentification() {
        return initiatorTransactionIdentification;
    }

    public void setInitiatorTransactionIdentification(String initiatorTransactionIdentification) {
        this.initiatorTransactionIdentification = initiatorTransactionIdentification;
    }

    public void setRecipientTransactionIdentification(String recipientTransactionIdentification) {
        this.recipientTransactionIdentification = recipientTransactionIdentification;
    }
}
