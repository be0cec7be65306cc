/*
 * Maps UserInterfaceCodeEnum constants to CDSP, CRCP, MDSP and MRCP and back for XStream XML text.
 * canConvert restricts it to that exact enum class. marshal writes a code through identity checks,
 * and unmarshal reads it back through equals checks over the same four pairs, which must stay in
 * step.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.UserInterfaceCodeEnum;

public class UserInterfaceCodeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class clazz) {
        boolean result = false;

        if(clazz == UserInterfaceCodeEnum.class){
            result = true;
        }

        return result;
    }

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Each code joins a C or M prefix with DSP or RCP, e.g. MerchantReceipt writes MRCP, and
        // unlisted values write no text.
        if (value == UserInterfaceCodeEnum.CardholderDisplay) {
            writer.setValue("CDSP");
        } else if (value == UserInterfaceCodeEnum.CardholderReceipt) {
            writer.setValue("CRCP");
        } else if (value == UserInterfaceCodeEnum.MerchantDisplay) {
            writer.setValue("MDSP");
        } else if (value == UserInterfaceCodeEnum.MerchantReceipt) {
            writer.setValue("MRCP");
        }
    }

    /**
     * CRCP matches the second test and returns CardholderReceipt, and anything else returns null.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String elementValue = reader.getValue();

        return elementValue.equals("CDSP") ? UserInterfaceCodeEnum.CardholderDisplay
                : elementValue.equals("CRCP") ? UserInterfaceCodeEnum.CardholderReceipt
                : elementValue.equals("MDSP") ? UserInterfaceCodeEnum.MerchantDisplay
                : elementValue.equals("MRCP") ? UserInterfaceCodeEnum.MerchantReceipt
                : null;
    }
}
