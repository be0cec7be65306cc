/*
 * Cardholder authentication methods set in AuthenticationData, from offline or online PIN to
 * signature or bypass. The annotation makes XStream convert them with
 * AuthenticationMethodCodeConvert.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.AuthenticationMethodCodeConvert;

@XStreamConverter(AuthenticationMethodCodeConvert.class)
public enum AuthenticationMethodCodeEnum {
    Bypass,
    ManualVerification,
    MerchantAuthentication,
    OfflinePIN,
    OnLinePIN,
    PaperSignature,
    Password,
    SecureCertificate,
    SecuredChannel,
    SecureNoCertificate,
    SignatureCapture,
    UnknownMethod
}
