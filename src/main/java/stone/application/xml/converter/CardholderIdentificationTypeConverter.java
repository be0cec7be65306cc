/*
 * Reads and writes CardholderIdentificationTypeEnum as four-letter XML codes through XStream, with
 * canConvert limiting it to that enum class. The write chain and the read chain list the same four
 * pairs, so each written code maps back to its constant.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.CardholderIdentificationTypeEnum;

public class CardholderIdentificationTypeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == CardholderIdentificationTypeEnum.class;
    }

    /**
     * An identifier type without a branch here writes no text.
     */
    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        if (o == CardholderIdentificationTypeEnum.PassportNumber) {
            writer.setValue("PASS");
        } else if (o == CardholderIdentificationTypeEnum.DriversLicenseNumber) {
            writer.setValue("DRLC");
        } else if (o == CardholderIdentificationTypeEnum.EmployeeNumber) {
            writer.setValue("EEID");
        } else if (o == CardholderIdentificationTypeEnum.DriverNumber) {
            writer.setValue("DRVR");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String val = reader.getValue();
        // The ternary checks the codes in the order PASS, DRLC, EEID, DRVR. It returns null for
        // any other text, such as "drvr" or a code with surrounding spaces, since equals is exact.
        return val.equals("PASS") ? CardholderIdentificationTypeEnum.PassportNumber :
                val.equals("DRLC") ? CardholderIdentificationTypeEnum.DriversLicenseNumber :
                        val.equals("EEID") ? CardholderIdentificationTypeEnum.EmployeeNumber :
                                val.equals("DRVR") ? CardholderIdentificationTypeEnum.DriverNumber :
                                        null;
    }
}
