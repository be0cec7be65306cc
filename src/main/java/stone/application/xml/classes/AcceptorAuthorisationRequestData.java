/*
 * Body of an authorisation request: the header, and the request data in a public capitalized
 * field. Each is mapped to an element named after its field.
 */
package stone.application.xml.classes;

public class AcceptorAuthorisationRequestData {
    private Header header;
    public AuthorisationRequestData AuthorisationRequest;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public AuthorisationRequestData getAuthorisationRequest() {
        return AuthorisationRequest;
    }

    public void setAuthorisationRequest(AuthorisationRequestData AuthorisationRequest) {
        this.AuthorisationRequest = AuthorisationRequest;
    }
}
