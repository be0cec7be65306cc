/*
 * Body of an authorisation response. It holds the transaction it refers to, using the same
 * TransactionData type as the request, and the transaction response that carries the authorisation
 * result, actions and balance.
 */
package stone.application.xml.classes;

public class AuthorisationResponseData {
    private TransactionData transaction;
    private TransactionResponseData transactionResponse;

    public TransactionData getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionData transaction) {
        this.transaction = transaction;
    }

    public TransactionResponseData getTransactionResponse() {
        return transactionResponse;
    }

    public void setTransactionResponse(TransactionResponseData transactionResponse) {
        this.transactionResponse = transactionResponse;
    }
}
