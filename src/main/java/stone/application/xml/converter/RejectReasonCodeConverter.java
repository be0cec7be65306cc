/*
 * Converts RejectReasonCodeEnum constants to nine four-letter reject reason codes and back for
 * XStream. The enum comes from stone.application.enums, rather than the xml.enums package the
 * other converters here import. canConvert accepts only that enum. marshal writes the code through
 * an identity-checked chain, and unmarshal rebuilds the constant from the element text with a
 * matching chain, so both tables must change together.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.enums.RejectReasonCodeEnum;

public class RejectReasonCodeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class clazz) {
        boolean result = false;

        if(clazz == RejectReasonCodeEnum.class){
            result = true;
        }

        return result;
    }

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
        // The constant names are upper case without separators, and the written text comes from
        // this table, e.g. DUPLICATEMESSAGE writes DPMG and PROTOCOLVERSION writes VERS. A value
        // outside the nine, null included, writes no text.
        if (value == RejectReasonCodeEnum.UNABLETOPROCESS) {
            writer.setValue("UNPR");
        } else if (value == RejectReasonCodeEnum.INVALIDMESSAGE) {
            writer.setValue("IMSG");
        } else if (value == RejectReasonCodeEnum.PARSINGERROR) {
            writer.setValue("PARS");
        } else if (value == RejectReasonCodeEnum.SECURITY) {
            writer.setValue("SECU");
        } else if (value == RejectReasonCodeEnum.INITIATINGPARTY) {
            writer.setValue("INTP");
        } else if (value == RejectReasonCodeEnum.RECIPIENTPARTY) {
            writer.setValue("RCPP");
        } else if (value == RejectReasonCodeEnum.DUPLICATEMESSAGE) {
            writer.setValue("DPMG");
        } else if (value == RejectReasonCodeEnum.PROTOCOLVERSION) {
            writer.setValue("VERS");
        } else if (value == RejectReasonCodeEnum.MESSAGETYPE) {
            writer.setValue("MSGT");
        }
    }

    /**
     * Tests the text against each code in turn with case-sensitive equals. MSGT is the ninth and
     * last test and gives MESSAGETYPE, and anything else gives null.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String elementValue = reader.getValue();

        return elementValue.equals("UNPR") ? RejectReasonCodeEnum.UNABLETOPROCESS
                : elementValue.equals("IMSG") ? RejectReasonCodeEnum.INVALIDMESSAGE
                : elementValue.equals("PARS") ? RejectReasonCodeEnum.PARSINGERROR
                : elementValue.equals("SECU") ? RejectReasonCodeEnum.SECURITY
                : elementValue.equals("INTP") ? RejectReasonCodeEnum.INITIATINGPARTY
                : elementValue.equals("RCPP") ? RejectReasonCodeEnum.RECIPIENTPARTY
                : elementValue.equals("DPMG") ? RejectReasonCodeEnum.DUPLICATEMESSAGE
                : elementValue.equals("VERS") ? RejectReasonCodeEnum.PROTOCOLVERSION
                : elementValue.equals("MSGT") ? RejectReasonCodeEnum.MESSAGETYPE
                : null;
    }
}
