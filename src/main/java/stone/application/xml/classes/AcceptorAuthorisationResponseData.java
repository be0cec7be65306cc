/*
 * Data part of an authorisation response, wrapping the authorisation response itself, which is
 * null when its element is absent.
 */
package stone.application.xml.classes;

public class AcceptorAuthorisationResponseData {
    private AuthorisationResponseData authorisationResponse;

    public AuthorisationResponseData getAuthorisationResponse() {
        return authorisationResponse;
    }

    public void setAuthorisationResponse(AuthorisationResponseData authorisationResponse) {
        this.authorisationResponse = authorisationResponse;
    }
}
