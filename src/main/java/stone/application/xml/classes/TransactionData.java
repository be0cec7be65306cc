/*
 * Transaction block shared by requests, responses and advices. It carries the capture flag, the
 * merchant category code and the initiator and recipient transaction identifications. It also
 * holds the transaction identification (date-time and reference), a link to an original
 * transaction, and the details with amount, currency, account and chip data. Several fields are
 * public and also have accessors, and both paths reach the same field.
 */
package stone.application.xml.classes;

public class TransactionData {
    /**
     * A Boolean, not a boolean, so an unset flag stays null instead of false.
     */
    public Boolean transactionCapture;
    private String merchantCategoryCode;
    /**
     * These identifiers are held here as plain strings. OriginalTransactionData has fields with
     * the same names for the transaction being referred to, so check which object is being read.
     */
    private String initiatorTransactionIdentification;
    private String recipientTransactionIdentification;
    public TransactionIdentificationData transactionIdentification;
    /**
     * Null unless a caller sets it.
     */
    public OriginalTransactionData originalTransaction;
    public TransactionDetailsData transactionDetails;

    public void setTransactionCapture(Boolean transactionCapture) {
        this.transactionCapture = transactionCapture;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public String getInitiatorTransactionIdentification() {
        return initiatorTransactionIdentification;
    }

    public void setInitiatorTransactionIdentification(String initiatorTransactionIdentification) {
        this.initiatorTransactionIdentification = initiatorTransactionIdentification;
    }

    public String getRecipientTransactionIdentification() {
        return recipientTransactionIdentification;
    }

    public void setRecipientTransactionIdentification(String recipientTransactionIdentification) {
        this.recipientTransactionIdentification = recipientTransactionIdentification;
    }

    public TransactionIdentificationData getTransactionIdentification() {
        return transactionIdentification;
    }

    public void setTransactionIdentification(TransactionIdentificationData transactionIdentification) {
        this.transactionIdentification = transactionIdentification;
    }

    public OriginalTransactionData getOriginalTransaction() {
        return originalTransaction;
    }

    public void setOriginalTransaction(OriginalTransactionData originalTransaction) {
        this.originalTransaction = originalTransaction;
    }

    public TransactionDetailsData getTransactionDetails() {
        return transactionDetails;
    }

    public void setTransactionDetails(TransactionDetailsData transactionDetails) {
        this.transactionDetails = transactionDetails;
    }
}
