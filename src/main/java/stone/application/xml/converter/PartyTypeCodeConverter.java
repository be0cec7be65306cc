/*
 * Converts PartyTypeCodeEnum constants to seven four-letter party codes and back as XStream writes
 * and reads XML element text. canConvert limits it to that one enum. marshal and unmarshal hold
 * mirror tables, so a constant added to one but not the other breaks the round trip.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.PartyTypeCodeEnum;

public class PartyTypeCodeConverter extends EnumConverter {

    public boolean canConvert(Class classToCheck){
       boolean result = false;

       if(classToCheck == PartyTypeCodeEnum.class){
           result = true;
       }

       return result;
    }

    /**
     * Merchant writes MERC, the same text TransactionEnvironmentCodeConverter uses for its own
     * Merchant. The two do not clash, since each converter is picked for its own enum class
     * through canConvert.
     */
    public void marshal(Object value, HierarchicalStreamWriter hierarchicalStreamWriter, MarshallingContext marshallingContext){
        if (value == PartyTypeCodeEnum.OriginatingPOI) {
            hierarchicalStreamWriter.setValue("OPOI");
        } else if (value == PartyTypeCodeEnum.Acceptor) {
            hierarchicalStreamWriter.setValue("ACCP");
        } else if (value == PartyTypeCodeEnum.Merchant) {
            hierarchicalStreamWriter.setValue("MERC");
        } else if (value == PartyTypeCodeEnum.Acquirer) {
            hierarchicalStreamWriter.setValue("ACQR");
        } else if (value == PartyTypeCodeEnum.IntermediaryAgent) {
            hierarchicalStreamWriter.setValue("ITAG");
        } else if (value == PartyTypeCodeEnum.MasterTerminalManager) {
            hierarchicalStreamWriter.setValue("MTMG");
        } else if (value == PartyTypeCodeEnum.TerminalManager) {
            // A value matching no constant, null included, sets no text.
            hierarchicalStreamWriter.setValue("TMGT");
        }
    }

    /**
     * Tests for an exact, case-sensitive match in branch order. MTMG is the sixth test and returns
     * MasterTerminalManager, and any text outside the seven codes yields null.
     */
    public Object unmarshal(HierarchicalStreamReader hierarchicalStreamReader, UnmarshallingContext unmarshallingContext){
        String elementValue = hierarchicalStreamReader.getValue();
        return elementValue.equals("OPOI") ? PartyTypeCodeEnum.OriginatingPOI
                : elementValue.equals("ACCP") ? PartyTypeCodeEnum.Acceptor
                : elementValue.equals("MERC") ? PartyTypeCodeEnum.Merchant
                : elementValue.equals("ACQR") ? PartyTypeCodeEnum.Acquirer
                : elementValue.equals("ITAG") ? PartyTypeCodeEnum.IntermediaryAgent
                : elementValue.equals("MTMG") ? PartyTypeCodeEnum.MasterTerminalManager
                : elementValue.equals("TMGT") ? PartyTypeCodeEnum.TerminalManager
                : null;
   }

}
