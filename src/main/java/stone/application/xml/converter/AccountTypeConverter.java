/*
 * Maps each AccountTypeEnum constant to a four-letter code in XML text and back, as an XStream
 * converter registered for that enum only. marshal writes the code for the value being serialized,
 * and unmarshal reads the element text and picks the matching constant. The two chains must list
 * the same pairs for a value to survive a round trip.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.AccountTypeEnum;

public class AccountTypeConverter extends EnumConverter {

    /**
     * Matches by class identity, so this converter is chosen only for AccountTypeEnum itself.
     */
    @Override
    public boolean canConvert(Class type) {
        return type == AccountTypeEnum.class;
    }

    /**
     * A constant missing from this chain writes no text at all.
     */
    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        if (o == AccountTypeEnum.Default) {
            writer.setValue("DFLT");
        } else if (o == AccountTypeEnum.Savings) {
            writer.setValue("SVNG");
        } else if (o == AccountTypeEnum.Checking) {
            writer.setValue("CHCK");
        } else if (o == AccountTypeEnum.CreditCard) {
            writer.setValue("CRDT");
        } else if (o == AccountTypeEnum.Universal) {
            writer.setValue("UVRL");
        } else if (o == AccountTypeEnum.Investment) {
            writer.setValue("INVS");
        } else if (o == AccountTypeEnum.EpurseCard) {
            writer.setValue("EPRS");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String val = reader.getValue();
        // Comparison is exact and case-sensitive, so "dflt" or " DFLT" fall through to null rather
        // than raising an error; for example, "CHCK" fails two tests and yields Checking on the
        // third.
        return val.equals("DFLT") ? AccountTypeEnum.Default : val.equals("SVNG") ? AccountTypeEnum.Savings :
                val.equals("CHCK") ? AccountTypeEnum.Checking : val.equals("CRDT") ? AccountTypeEnum.CreditCard :
                        val.equals("UVRL") ? AccountTypeEnum.Universal : val.equals("INVS") ? AccountTypeEnum.Investment :
                                val.equals("EPRS") ? AccountTypeEnum.EpurseCard : null;
    }
}
