/*
 * Root of the request, whose one child element, data, holds the header and the authorisation
 * request itself.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Authorisation request sent to the authorizer.
 */
@XStreamAlias("AcceptorAuthorisationRequest")
public class AcceptorAuthorisationRequest {
    public AcceptorAuthorisationRequestData data;

    public AcceptorAuthorisationRequestData getData() {
        return data;
    }

    public void setData(AcceptorAuthorisationRequestData data) {
        this.data = data;
    }
}
