/*
 * Maps TransactionChannelCodeEnum constants to the codes MAIL, TLPH, ECOM and TVPY and back for
 * XStream's XML text. XStream consults canConvert, which accepts only this enum class, then calls
 * marshal on output or unmarshal on input. Both share the same four pairs, so a constant missing
 * from either side writes no text or reads back as null.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.TransactionChannelCodeEnum;

public class TransactionChannelCodeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class clazz) {
        boolean result = false;

        if(clazz == TransactionChannelCodeEnum.class){
            result = true;
        }

        return result;
    }

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Unlisted values, null included, write nothing.
        if (value == TransactionChannelCodeEnum.MailOrder) {
            writer.setValue("MAIL");
        } else if (value == TransactionChannelCodeEnum.TelephoneOrder) {
            writer.setValue("TLPH");
        } else if (value == TransactionChannelCodeEnum.ElectronicCommerce) {
            writer.setValue("ECOM");
        } else if (value == TransactionChannelCodeEnum.TelevisionPayment) {
            writer.setValue("TVPY");
        }
    }

    /**
     * Tests for an exact match in order: ECOM is the third test and returns ElectronicCommerce,
     * and unrecognized text returns null.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String elementValue = reader.getValue();

        return elementValue.equals("MAIL") ? TransactionChannelCodeEnum.MailOrder
                : elementValue.equals("TLPH") ? TransactionChannelCodeEnum.TelephoneOrder
                : elementValue.equals("ECOM") ? TransactionChannelCodeEnum.ElectronicCommerce
                : elementValue.equals("TVPY") ? TransactionChannelCodeEnum.TelevisionPayment
                : null;
    }
}
