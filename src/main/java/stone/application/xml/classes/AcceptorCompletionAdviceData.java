/*
 * Body of a completion advice: the header, then the advice content.
 */
package stone.application.xml.classes;

public class AcceptorCompletionAdviceData {
    public Header header;
    public CompletionAdviceData completionAdviceData;
}
