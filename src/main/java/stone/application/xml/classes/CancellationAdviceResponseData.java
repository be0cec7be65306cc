/*
 * Inner part of the cancellation advice response. It carries the same TransactionResponseData type
 * that an authorisation response uses.
 */
package stone.application.xml.classes;

public class CancellationAdviceResponseData {
    private TransactionResponseData transactionResponseData;

    public TransactionResponseData getTransactionResponseData() {
        return transactionResponseData;
    }

    public void setTransactionResponseData(TransactionResponseData transactionResponseData) {
        this.transactionResponseData = transactionResponseData;
    }
}
