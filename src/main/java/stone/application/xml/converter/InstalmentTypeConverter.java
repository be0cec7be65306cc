/*
 * Translates InstalmentTypeEnum values to and from the four-letter codes NONE, MCHT and ISSR as
 * XStream writes or reads XML text. canConvert claims only that enum. marshal writes the code for
 * a constant, and unmarshal maps the element text back, so the two tables must stay in step for a
 * value to survive a round trip.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.InstalmentTypeEnum;

public class InstalmentTypeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class clazz) {
        boolean result = false;

        if(clazz == InstalmentTypeEnum.class){
            result = true;
        }

        return result;
    }

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {

        // Constants compare by identity, and a value matching no branch, null included, leaves the
        // element text unset.
        if (value == InstalmentTypeEnum.None) {
            writer.setValue("NONE");
        } else if (value == InstalmentTypeEnum.Merchant) {
            writer.setValue("MCHT");
        } else if (value == InstalmentTypeEnum.Issuer) {
            writer.setValue("ISSR");
        }
    }

    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String elementValue = reader.getValue();

        return elementValue.equals("NONE") ? InstalmentTypeEnum.None
                : elementValue.equals("MCHT") ? InstalmentTypeEnum.Merchant
                : elementValue.equals("ISSR") ? InstalmentTypeEnum.Issuer
                : null;
    }


}
