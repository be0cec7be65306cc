package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The authorizer's answer to a completion advice.
 */
@XStreamAlias("AcceptorCompletionAdviceResponse")
public class AcceptorCompletionAdviceResponse {
    public AcceptorRejection acceptorRejection;
    public AcceptorCompletionAdviceResponseData data;
}
