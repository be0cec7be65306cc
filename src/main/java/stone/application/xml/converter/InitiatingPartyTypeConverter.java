/*
 * Converts InitiatingPartyTypeEnum values to four-letter XML codes and back, as an XStream
 * converter that claims only that exact enum class. Its seven code pairs repeat those of the
 * issuer converter. Because the read and write chains here list them identically, a value written
 * by marshal is restored to the same constant by unmarshal.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.InitiatingPartyTypeEnum;

public class InitiatingPartyTypeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == InitiatingPartyTypeEnum.class;
    }

    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Each branch compares references, which works because enum constants are singletons;
        // values with no branch leave the text unset.
        if (o == InitiatingPartyTypeEnum.OriginatingPOI) {
            writer.setValue("OPOI");
        } else if (o == InitiatingPartyTypeEnum.Merchant) {
            writer.setValue("MERC");
        } else if (o == InitiatingPartyTypeEnum.Acceptor) {
            writer.setValue("ACCP");
        } else if (o == InitiatingPartyTypeEnum.IntermediaryAgent) {
            writer.setValue("ITAG");
        } else if (o == InitiatingPartyTypeEnum.Acquirer) {
            writer.setValue("ACQR");
        } else if (o == InitiatingPartyTypeEnum.CardIssuer) {
            writer.setValue("CISS");
        } else if (o == InitiatingPartyTypeEnum.DelegateIssuer) {
            writer.setValue("DLIS");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String val = reader.getValue();
        // The ternary returns the first constant whose code equals the text exactly, so "MERC"
        // yields Merchant after one failed test, while unknown or lowercase codes yield null.
        return val.equals("OPOI") ? InitiatingPartyTypeEnum.OriginatingPOI : val.equals("MERC") ? InitiatingPartyTypeEnum.Merchant :
                val.equals("ACCP") ? InitiatingPartyTypeEnum.Acceptor : val.equals("ITAG") ? InitiatingPartyTypeEnum.IntermediaryAgent :
                        val.equals("ACQR") ? InitiatingPartyTypeEnum.Acquirer : val.equals("CISS") ? InitiatingPartyTypeEnum.CardIssuer :
                                val.equals("DLIS") ? InitiatingPartyTypeEnum.DelegateIssuer : null;
    }
}
