/*
 * Maps ContextAttendanceCodeEnum's Attended, SemiAttended and Unattended to "ATTD", "SATT" and
 * "UATT" in XML and back, as an XStream converter accepted only for that enum class. Both
 * directions use the same pairs, so these values round-trip.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.ContextAttendanceCodeEnum;

public class ContextAttendanceCodeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == ContextAttendanceCodeEnum.class;
    }

    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        // Any other value leaves the element without text.
        if (o == ContextAttendanceCodeEnum.Attended) {
            writer.setValue("ATTD");
        } else if (o == ContextAttendanceCodeEnum.SemiAttended) {
            writer.setValue("SATT");
        } else if (o == ContextAttendanceCodeEnum.Unattended) {
            writer.setValue("UATT");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        String val = reader.getValue();
        // Unmatched text returns null; for example, "SATT" fails the first test and returns
        // SemiAttended on the second.
        return val.equals("ATTD") ? ContextAttendanceCodeEnum.Attended : val.equals("SATT") ? ContextAttendanceCodeEnum.SemiAttended :
                val.equals("UATT") ? ContextAttendanceCodeEnum.Unattended : null;
    }
}
