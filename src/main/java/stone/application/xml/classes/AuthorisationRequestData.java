/*
 * Body of an authorisation request, in three parts: the context (payment and sale context), the
 * environment (merchant, Poi, card and cardholder) and the transaction itself.
 */
package stone.application.xml.classes;

public class AuthorisationRequestData {
    private ContextData context;
    private Enviroment environment;
    public TransactionData transaction;

    public void setContext(ContextData context) {
        this.context = context;
    }

    /**
     * The getter is named getContextData, while the setter is setContext, so callers must use
     * these exact names.
     */
    public ContextData getContextData() {
        return context;
    }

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
