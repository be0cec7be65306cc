/*
 * Result of an authorisation: the authorisation code string, and the response whose
 * ResponseCodeEnum value and reason text give the outcome.
 */
package stone.application.xml.classes;

public class AuthorisationResultData {
    /**
     * Kept as the text received; nothing here parses or checks it.
     */
    private String authorisationCode;
    private ResponseToAuthorisationData responseToAuthorisation;

    public String getAuthorisationCode() {
        return authorisationCode;
    }

    public void setAuthorisationCode(String authorisationCode) {
        this.authorisationCode = authorisationCode;
    }

    public ResponseToAuthorisationData getResponseToAuthorisation() {
        return responseToAuthorisation;
    }

    public void setResponseToAuthorisation(ResponseToAuthorisationData responseToAuthorisation) {
        this.responseToAuthorisation = responseToAuthorisation;
    }
}
