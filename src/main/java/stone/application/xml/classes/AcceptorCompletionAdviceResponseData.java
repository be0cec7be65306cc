/*
 * Wraps the completion advice response, whose transaction part carries the response code.
 */
package stone.application.xml.classes;

public class AcceptorCompletionAdviceResponseData {
    public CompletionAdviceResponseData responseData;
}
