/*
 * Writes InitiatingPartyIssuerEnum constants as four-letter XML codes and reads them back for
 * XStream, with canConvert matching that enum class alone. InitiatingPartyTypeEnum's converter
 * uses the same seven codes. No clash arises because a converter is chosen by class, so the same
 * text, such as "ACQR", decodes to whichever enum the target expects.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.InitiatingPartyIssuerEnum;

public class InitiatingPartyIssuerConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == InitiatingPartyIssuerEnum.class;
    }

    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Identity tests pick the code; a constant not listed here produces no text.
        if (o == InitiatingPartyIssuerEnum.OriginatingPOI) {
            writer.setValue("OPOI");
        } else if (o == InitiatingPartyIssuerEnum.Merchant) {
            writer.setValue("MERC");
        } else if (o == InitiatingPartyIssuerEnum.Acceptor) {
            writer.setValue("ACCP");
        } else if (o == InitiatingPartyIssuerEnum.IntermediaryAgent) {
            writer.setValue("ITAG");
        } else if (o == InitiatingPartyIssuerEnum.Acquirer) {
            writer.setValue("ACQR");
        } else if (o == InitiatingPartyIssuerEnum.CardIssuer) {
            writer.setValue("CISS");
        } else if (o == InitiatingPartyIssuerEnum.DelegateIssuer) {
            writer.setValue("DLIS");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String val = reader.getValue();
        // Matching is exact and case-sensitive; "DLIS" is reached on the seventh test and returns
        // DelegateIssuer, and any other text returns null.
        return val.equals("OPOI") ? InitiatingPartyIssuerEnum.OriginatingPOI : val.equals("MERC") ? InitiatingPartyIssuerEnum.Merchant :
                val.equals("ACCP") ? InitiatingPartyIssuerEnum.Acceptor : val.equals("ITAG") ? InitiatingPartyIssuerEnum.IntermediaryAgent :
                        val.equals("ACQR") ? InitiatingPartyIssuerEnum.Acquirer : val.equals("CISS") ? InitiatingPartyIssuerEnum.CardIssuer :
                                val.equals("DLIS") ? InitiatingPartyIssuerEnum.DelegateIssuer : null;
    }
}
