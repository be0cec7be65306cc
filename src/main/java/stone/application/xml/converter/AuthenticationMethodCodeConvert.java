/*
 * Translates AuthenticationMethodCodeEnum constants to four-letter XML codes and back inside
 * XStream serialization. canConvert ties the converter to this enum alone, so the code "MERC" can
 * also be used by the initiating-party converters without clashing, since a converter is picked by
 * enum class and not by text. marshal and unmarshal hold the same twelve code pairs, so a written
 * value reads back to its original constant.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.AuthenticationMethodCodeEnum;

public class AuthenticationMethodCodeConvert extends EnumConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == AuthenticationMethodCodeEnum.class;
    }

    /**
     * Some codes do not follow the constant name: OfflinePIN becomes "FPIN" and OnLinePIN becomes
     * "NPIN", so this table, not the names, defines the wire text. A constant without a branch
     * writes nothing.
     */
    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        if (o == AuthenticationMethodCodeEnum.Bypass) {
            writer.setValue("BYPS");
        } else if (o == AuthenticationMethodCodeEnum.ManualVerification) {
            writer.setValue("MANU");
        } else if (o == AuthenticationMethodCodeEnum.MerchantAuthentication) {
            writer.setValue("MERC");
        } else if (o == AuthenticationMethodCodeEnum.OfflinePIN) {
            writer.setValue("FPIN");
        } else if (o == AuthenticationMethodCodeEnum.OnLinePIN) {
            writer.setValue("NPIN");
        } else if (o == AuthenticationMethodCodeEnum.PaperSignature) {
            writer.setValue("PPSG");
        } else if (o == AuthenticationMethodCodeEnum.Password) {
            writer.setValue("PSWD");
        } else if (o == AuthenticationMethodCodeEnum.SecureCertificate) {
            writer.setValue("SCRT");
        } else if (o == AuthenticationMethodCodeEnum.SecuredChannel) {
            writer.setValue("SCNL");
        } else if (o == AuthenticationMethodCodeEnum.SecureNoCertificate) {
            writer.setValue("SNCT");
        } else if (o == AuthenticationMethodCodeEnum.SignatureCapture) {
            writer.setValue("CPSG");
        } else if (o == AuthenticationMethodCodeEnum.UnknownMethod) {
            writer.setValue("UKNW");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String val = reader.getValue();
        // Twelve nested tests are tried in order; "UKNW" is matched last, after eleven failed
        // comparisons, and any other text returns null.
        return val.equals("BYPS") ? AuthenticationMethodCodeEnum.Bypass : val.equals("MANU") ? AuthenticationMethodCodeEnum.ManualVerification :
                val.equals("MERC") ? AuthenticationMethodCodeEnum.MerchantAuthentication : val.equals("FPIN") ? AuthenticationMethodCodeEnum.OfflinePIN :
                        val.equals("NPIN") ? AuthenticationMethodCodeEnum.OnLinePIN : val.equals("PPSG") ? AuthenticationMethodCodeEnum.PaperSignature :
                                val.equals("PSWD") ? AuthenticationMethodCodeEnum.Password : val.equals("SCRT") ? AuthenticationMethodCodeEnum.SecureCertificate :
                                        val.equals("SCNL") ? AuthenticationMethodCodeEnum.SecuredChannel : val.equals("SNCT") ? AuthenticationMethodCodeEnum.SecureNoCertificate :
                                                val.equals("CPSG") ? AuthenticationMethodCodeEnum.SignatureCapture : val.equals("UKNW") ? AuthenticationMethodCodeEnum.UnknownMethod :
                                                        null;
    }
}
