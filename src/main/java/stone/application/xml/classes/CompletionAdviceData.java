/*
 * Completion advice content: environment and transaction, both as public fields.
 */
package stone.application.xml.classes;

public class CompletionAdviceData {
    public Enviroment environment;
    public TransactionData transaction;
}
