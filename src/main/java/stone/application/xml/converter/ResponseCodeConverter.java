/*
 * Translates ResponseCodeEnum constants to the codes DECL, APPR, PART and TECH and back as XStream
 * writes and reads XML text. canConvert restricts it to that exact enum class. marshal and
 * unmarshal share the same four pairs, so they must be edited together.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.ResponseCodeEnum;

public class ResponseCodeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class clazz) {
        boolean result = false;

        if(clazz == ResponseCodeEnum.class){
            result = true;
        }

        return result;
    }

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Identity checks suffice because enum constants are singletons, and a value not listed,
        // null included, leaves the element without text.
        if (value == ResponseCodeEnum.Declined) {
            writer.setValue("DECL");
        } else if (value == ResponseCodeEnum.Approved) {
            writer.setValue("APPR");
        } else if (value == ResponseCodeEnum.PartialApproved) {
            writer.setValue("PART");
        } else if (value == ResponseCodeEnum.TechnicalError) {
            writer.setValue("TECH");
        }
    }

    /**
     * Example: PART matches the third test and returns PartialApproved. Text with other case or
     * spacing returns null.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String elementValue = reader.getValue();

        return elementValue.equals("DECL") ? ResponseCodeEnum.Declined
                : elementValue.equals("APPR") ? ResponseCodeEnum.Approved
                : elementValue.equals("PART") ? ResponseCodeEnum.PartialApproved
                : elementValue.equals("TECH") ? ResponseCodeEnum.TechnicalError
                : null;
    }

}
