/*
 * Holds the acceptor rejection, the data part with the authorisation response, or both, as the XML
 * carries them. Either field stays null when its element is missing, so a reader checks each
 * before use.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The authorizer's answer to an authorisation request.
 */
@XStreamAlias("AcceptorAuthorisationResponse")
public class AcceptorAuthorisationResponse {
    private AcceptorRejection acceptorRejection;
    private AcceptorAuthorisationResponseData data;

    public AcceptorRejection getAcceptorRejection() {
        return acceptorRejection;
    }

    public void setAcceptorRejection(AcceptorRejection acceptorRejection) {
        this.acceptorRejection = acceptorRejection;
    }

    public AcceptorAuthorisationResponseData getData() {
        return data;
    }

    public void setData(AcceptorAuthorisationResponseData data) {
        this.data = data;
    }
}
