/*
 * Maps PoiCardDataReadingCodeEnum constants to eight four-letter card reading codes for XStream's
 * XML output, and maps those codes back on input. XStream picks this converter through canConvert,
 * which matches only that enum class, then calls marshal or unmarshal. Both methods use the same
 * eight pairs, which must be kept identical in each direction.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.PoiCardDataReadingCodeEnum;

public class PoiCardDataReadingCodeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class clazz) {
        boolean result = false;

        if(clazz == PoiCardDataReadingCodeEnum.class){
            result = true;
        }

        return result;
    }

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Some codes differ from the constant names: AccountData writes DFLE and ICC writes CICC.
        // The table, not the name, decides the text, and unmatched values write nothing.
        if (value == PoiCardDataReadingCodeEnum.Tag) {
            writer.setValue("TAGC");
        } else if (value == PoiCardDataReadingCodeEnum.Physical) {
            writer.setValue("PHYS");
        } else if (value == PoiCardDataReadingCodeEnum.BarCode) {
            writer.setValue("BRCD");
        } else if (value == PoiCardDataReadingCodeEnum.MagneticStripe) {
            writer.setValue("MGST");
        } else if (value == PoiCardDataReadingCodeEnum.ICC) {
            writer.setValue("CICC");
        } else if (value == PoiCardDataReadingCodeEnum.AccountData) {
            writer.setValue("DFLE");
        } else if (value == PoiCardDataReadingCodeEnum.ProximityReader) {
            writer.setValue("CTLS");
        } else if (value == PoiCardDataReadingCodeEnum.EMVProximityReader) {
            writer.setValue("ECTL");
        }
    }

    /**
     * Returns the constant whose code exactly matches the element text. For example, CTLS is the
     * seventh test and gives ProximityReader, while ECTL gives EMVProximityReader. Unknown or
     * lowercase text returns null.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String elementValue = reader.getValue();

        return elementValue.equals("TAGC") ? PoiCardDataReadingCodeEnum.Tag
                : elementValue.equals("PHYS") ? PoiCardDataReadingCodeEnum.Physical
                : elementValue.equals("BRCD") ? PoiCardDataReadingCodeEnum.BarCode
                : elementValue.equals("MGST") ? PoiCardDataReadingCodeEnum.MagneticStripe
                : elementValue.equals("CICC") ? PoiCardDataReadingCodeEnum.ICC
                : elementValue.equals("DFLE") ? PoiCardDataReadingCodeEnum.AccountData
                : elementValue.equals("CTLS") ? PoiCardDataReadingCodeEnum.ProximityReader
                : elementValue.equals("ECTL") ? PoiCardDataReadingCodeEnum.EMVProximityReader
                : null;
    }
}
