/*
 * Serializes AmountCodeTypeEnum as four-letter codes, such as "GRTY" for Gratuity, and parses them
 * back, as an XStream converter selected only for that exact enum class. Writing and reading keep
 * the same five pairs, so a marshalled value unmarshals to the constant it came from.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.AmountCodeTypeEnum;

public class AmountCodeTypeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == AmountCodeTypeEnum.class;
    }

    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Constants outside the five checked here produce no text.
        if (o == AmountCodeTypeEnum.Cashback) {
            writer.setValue("CSHB");
        } else if (o == AmountCodeTypeEnum.Gratuity) {
            writer.setValue("GRTY");
        } else if (o == AmountCodeTypeEnum.Fees) {
            writer.setValue("FEES");
        } else if (o == AmountCodeTypeEnum.Rebates) {
            writer.setValue("RBTS");
        } else if (o == AmountCodeTypeEnum.ValueAddedTax) {
            writer.setValue("VATX");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String val = reader.getValue();
        // Unrecognized text, including lowercase forms like "fees", yields null instead of an
        // exception.
        return val.equals("CSHB") ? AmountCodeTypeEnum.Cashback : val.equals("GRTY") ? AmountCodeTypeEnum.Gratuity :
                val.equals("FEES") ? AmountCodeTypeEnum.Fees : val.equals("RBTS") ? AmountCodeTypeEnum.Rebates :
                        val.equals("VATX") ? AmountCodeTypeEnum.ValueAddedTax : null;
    }
}
