/*
 * Maps PoiComponentTypeCode constants to four-letter codes and back for XStream, replacing the
 * enum-name output of the inherited EnumConverter. canConvert limits the converter to that one
 * enum class. marshal writes the code through an if chain, and unmarshal reads it back through a
 * matching chain of ternaries. Both chains list the same fifteen pairs, so adding a constant means
 * editing both or round trips break.
 */
package stone.application.tms.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.tms.enums.PoiComponentTypeCode;

/**
 *  Represent converter of POI component type code
 */
public class PoiComponentTypeCodeConverter extends EnumConverter {

    /**
     * Exact class comparison, so it claims PoiComponentTypeCode and no other enum handled by the
     * parent converter.
     */
    @Override
    public boolean canConvert(Class clazz) {
        return clazz == PoiComponentTypeCode.class;
    }

    /**
     * Compares by reference, which is valid because enum constants are singletons. A value
     * matching no branch, including null, leaves the node text unwritten.
     */
    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
        if (value == PoiComponentTypeCode.AcquirerProtocolParameters) {
            writer.setValue("AQPP");
        } else if (value == PoiComponentTypeCode.ApplicationParameters) {
            writer.setValue("APPR");
        } else if (value == PoiComponentTypeCode.TerminalParameters) {
            writer.setValue("TLPR");
        } else if (value == PoiComponentTypeCode.SecurityParameters) {
            writer.setValue("SCPR");
        } else if (value == PoiComponentTypeCode.Server) {
            writer.setValue("SERV");
        } else if (value == PoiComponentTypeCode.Terminal) {
            writer.setValue("TERM");
        } else if (value == PoiComponentTypeCode.Device) {
            writer.setValue("DVCE");
        } else if (value == PoiComponentTypeCode.SecureModule) {
            writer.setValue("SECM");
        } else if (value == PoiComponentTypeCode.PaymentApplication) {
            writer.setValue("APLI");
        } else if (value == PoiComponentTypeCode.EMVKernel) {
            writer.setValue("EMVK");
        } else if (value == PoiComponentTypeCode.EMVLevel1) {
            writer.setValue("EMVO");
        } else if (value == PoiComponentTypeCode.Middleware) {
            writer.setValue("MDWR");
        } else if (value == PoiComponentTypeCode.Driver) {
            writer.setValue("DRVR");
        } else if (value == PoiComponentTypeCode.OperatingSystem) {
            writer.setValue("OPST");
        } else if (value == PoiComponentTypeCode.MerchantParameters) {
            // MerchantParameters is the constant TablesDownloader sets on its merchant component,
            // so it is written as "MRPR" in that request.
            writer.setValue("MRPR");
        }
    }

    /**
     * Compares with case-sensitive equals in a fixed order, returning the first match. For
     * example, "TERM" yields Terminal, while "term" or any unlisted code falls through every test
     * and yields null instead of failing.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String value = reader.getValue();

        return value.equals("AQPP") ? PoiComponentTypeCode.AcquirerProtocolParameters :
                value.equals("APPR") ? PoiComponentTypeCode.ApplicationParameters :
                        value.equals("TLPR") ? PoiComponentTypeCode.TerminalParameters :
                                value.equals("SCPR") ? PoiComponentTypeCode.SecurityParameters :
                                        value.equals("SERV") ? PoiComponentTypeCode.Server :
                                                value.equals("TERM") ? PoiComponentTypeCode.Terminal :
                                                        value.equals("DVCE") ? PoiComponentTypeCode.Device :
                                                                value.equals("SECM") ? PoiComponentTypeCode.SecureModule :
                                                                        value.equals("APLI") ? PoiComponentTypeCode.PaymentApplication :
                                                                                value.equals("EMVK") ? PoiComponentTypeCode.EMVKernel :
                                                                                        value.equals("EMVO") ? PoiComponentTypeCode.EMVLevel1 :
                                                                                                value.equals("MDWR") ? PoiComponentTypeCode.Middleware :
                                                                                                        value.equals("DRVR") ? PoiComponentTypeCode.Driver :
                                                                                                                value.equals("OPST") ? PoiComponentTypeCode.OperatingSystem :
                                                                                                                        value.equals("MRPR") ? PoiComponentTypeCode.MerchantParameters : null;
    }
}
