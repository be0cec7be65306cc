/*
 * Authentication part of the cardholder identification. It holds the method as an
 * AuthenticationMethodCodeEnum, which the converter on that enum turns to and from XML. It also
 * holds the online PIN data reached through CardholderOnLinePINData.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.AuthenticationMethodCodeEnum;

public class AuthenticationData {
    private AuthenticationMethodCodeEnum authenticationMethod;
    private CardholderOnLinePINData cardholderOnLinePIN;

    public void setAuthenticationMethod(AuthenticationMethodCodeEnum authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public CardholderOnLinePINData getCardholderOnLinePIN() {
        return cardholderOnLinePIN;
    }

    public void setCardholderOnLinePIN(CardholderOnLinePINData cardholderOnLinePIN) {
        this.cardholderOnLinePIN = cardholderOnLinePIN;
    }
}
