/*
 * Converts TransactionEnvironmentCodeEnum constants to MERC, PRIV or PUBL and back as XStream
 * writes and reads XML text. canConvert accepts only that enum class, which keeps MERC here apart
 * from the MERC that PartyTypeCodeConverter uses. marshal and unmarshal hold mirror tables.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.TransactionEnvironmentCodeEnum;

public class TransactionEnvironmentCodeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class clazz) {
        boolean result = false;

        if(clazz == TransactionEnvironmentCodeEnum.class){
            result = true;
        }

        return result;
    }

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Only these three constants get text, and any other value, null included, writes nothing.
        if (value == TransactionEnvironmentCodeEnum.Merchant) {
            writer.setValue("MERC");
        } else if (value == TransactionEnvironmentCodeEnum.Private) {
            writer.setValue("PRIV");
        } else if (value == TransactionEnvironmentCodeEnum.Public) {
            writer.setValue("PUBL");
        }
    }

    /**
     * PRIV matches the second test and returns Private, and text outside the three codes returns
     * null.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String elementValue = reader.getValue();

        return elementValue.equals("MERC") ? TransactionEnvironmentCodeEnum.Merchant
                : elementValue.equals("PRIV") ? TransactionEnvironmentCodeEnum.Private
                : elementValue.equals("PUBL") ? TransactionEnvironmentCodeEnum.Public
                : null;
    }

}
