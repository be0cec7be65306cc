/*
 * Cardholder identification inside the environment, holding only the authentication data with its
 * method and PIN block.
 */
package stone.application.xml.classes;

public class CardholderIdentificationData {
    private AuthenticationData authentication;

    public AuthenticationData getAuthentication() {
        return authentication;
    }

    public void setAuthentication(AuthenticationData authentication) {
        this.authentication = authentication;
    }
}
