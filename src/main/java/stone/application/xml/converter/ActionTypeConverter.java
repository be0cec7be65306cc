/*
 * Converts ActionTypeCodeEnum values to four-letter XML codes and back for XStream, using an
 * if-else chain to write and a ternary chain to read. Each code that marshal emits is decoded by
 * unmarshal to the same constant, so serialized messages read back through this converter
 * unchanged. Adding a constant means adding its code to both chains. Other enums are left to their
 * own converters because canConvert accepts only this class.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.ActionTypeCodeEnum;

public class ActionTypeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == ActionTypeCodeEnum.class;
    }

    /**
     * Tests run in order by identity; an unlisted constant falls through and no value is written.
     */
    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        if (o == ActionTypeCodeEnum.Busy) {
            writer.setValue("BUSY");
        } else if (o == ActionTypeCodeEnum.CaptureCard) {
            writer.setValue("CPTR");
        } else if (o == ActionTypeCodeEnum.DisplayMessage) {
            writer.setValue("DISP");
        } else if (o == ActionTypeCodeEnum.ForbidOverride) {
            writer.setValue("NOVR");
        } else if (o == ActionTypeCodeEnum.IdentificationRequired) {
            writer.setValue("RQID");
        } else if (o == ActionTypeCodeEnum.PINLastTry) {
            writer.setValue("PINL");
        } else if (o == ActionTypeCodeEnum.PINRetry) {
            writer.setValue("PINR");
        } else if (o == ActionTypeCodeEnum.PrintMessage) {
            writer.setValue("PRNT");
        } else if (o == ActionTypeCodeEnum.Referral) {
            writer.setValue("RFRL");
        } else if (o == ActionTypeCodeEnum.RequestData) {
            writer.setValue("RQDT");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String val = reader.getValue();
        // Reads the element text once and compares it against each code in turn; "PINR" is reached
        // on the seventh test and returns PINRetry, while any unknown or differently cased text
        // returns null.
        return val.equals("BUSY") ? ActionTypeCodeEnum.Busy : val.equals("CPTR") ? ActionTypeCodeEnum.CaptureCard :
                val.equals("DISP") ? ActionTypeCodeEnum.DisplayMessage : val.equals("NOVR") ? ActionTypeCodeEnum.ForbidOverride :
                        val.equals("RQID") ? ActionTypeCodeEnum.IdentificationRequired : val.equals("PINL") ? ActionTypeCodeEnum.PINLastTry :
                                val.equals("PINR") ? ActionTypeCodeEnum.PINRetry : val.equals("PRNT") ? ActionTypeCodeEnum.PrintMessage :
                                        val.equals("RFRL") ? ActionTypeCodeEnum.Referral : val.equals("RQDT") ? ActionTypeCodeEnum.RequestData :
                                                null;
    }
}
