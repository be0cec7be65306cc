/*
 * Identifies a transaction by its date-time and its reference, both kept as strings that nothing
 * here parses or checks.
 */
package stone.application.xml.classes;

public class TransactionIdentificationData {
    public String transactionDateTime;
    public String transactionReference;

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }
}
