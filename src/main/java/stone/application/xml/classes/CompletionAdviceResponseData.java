/*
 * Completion advice response content, holding the transaction part with its response code.
 */
package stone.application.xml.classes;

public class CompletionAdviceResponseData {
    public CompletionTransactionResponseData transaction;
}
