/*
 * Body of a cancellation advice: the header and the advice data. Each is mapped to an element
 * named after its field, so the advice element is acceptorCancellationAdvice rather than its type
 * name.
 */
package stone.application.xml.classes;

public class AcceptorCancellationAdviceData {
    private Header header;
    private CancellationAdviceData acceptorCancellationAdvice;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public CancellationAdviceData getAcceptorCancellationAdvice() {
        return acceptorCancellationAdvice;
    }

    public void setAcceptorCancellationAdvice(CancellationAdviceData acceptorCancellationAdvice) {
        this.acceptorCancellationAdvice = acceptorCancellationAdvice;
    }
}
