package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Capture of a transaction authorised without capture, sent to the authorizer.
 */
@XStreamAlias("AcceptorCompletionAdvice")
public class AcceptorCompletionAdvice {
    public AcceptorCompletionAdviceData data;

    public AcceptorCompletionAdviceData getData() {
        return data;
    }
}
