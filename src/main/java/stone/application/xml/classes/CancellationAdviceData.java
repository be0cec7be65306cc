/*
 * Content of a cancellation advice: the environment (merchant, Poi, card) and the transaction.
 * These use the same types as an authorisation request, but there is no context part.
 */
package stone.application.xml.classes;

public class CancellationAdviceData {
    private Enviroment environment;
    private TransactionData transaction;

    public Enviroment getEnvironment() {
        return environment;
    }

    public void setEnvironment(Enviroment environment) {
        this.environment = environment;
    }

    public TransactionData getTransaction() {
        return transaction;
    }

    public void setTransaction(TransactionData transaction) {
        this.transaction = transaction;
    }
}
