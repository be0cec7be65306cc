package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Cancellation of an authorised transaction, sent to the authorizer.
 */
@XStreamAlias("AcceptorCancellationAdvice")
public class AcceptorCancellationAdvice {
    private AcceptorCancellationAdviceData data;

    public AcceptorCancellationAdviceData getData() {
        return data;
    }

    public void setData(AcceptorCancellationAdviceData data) {
        this.data = data;
    }
}
