/*
 * Converts TerminalManagementActionCode values to four-letter XStream codes and back, instead of
 * the enum names the parent EnumConverter would use. marshal and unmarshal hold the same seven
 * pairs in the same order, so any new constant must be added to both.
 */
package stone.application.tms.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.tms.enums.TerminalManagementActionCode;

public class TerminalManagementActionCodeConverter extends EnumConverter {

    /**
     * Matches only this exact enum class.
     */
    @Override
    public boolean canConvert(Class clazz) {
        return clazz == TerminalManagementActionCode.class;
    }

    /**
     * Reference comparison per constant. An unlisted value or null writes no text into the node.
     */
    @Override
    public void marshal(Object value, HierarchicalStreamWriter hierarchicalStreamWriter, MarshallingContext marshallingContext) {
        if (value == TerminalManagementActionCode.Activate) {
            hierarchicalStreamWriter.setValue("ACTV");
        } else if (value == TerminalManagementActionCode.Deactivate) {
            hierarchicalStreamWriter.setValue("DCTV");
        } else if (value == TerminalManagementActionCode.Delete) {
            hierarchicalStreamWriter.setValue("DELT");
        } else if (value == TerminalManagementActionCode.Download) {
            hierarchicalStreamWriter.setValue("DWNL");
        } else if (value == TerminalManagementActionCode.Install) {
            hierarchicalStreamWriter.setValue("INST");
        } else if (value == TerminalManagementActionCode.Restart) {
            hierarchicalStreamWriter.setValue("RSTR");
        } else if (value == TerminalManagementActionCode.Upload) {
            hierarchicalStreamWriter.setValue("UPLD");
        }
    }

    /**
     * Exact, case-sensitive match on the node text. For example, "DWNL" returns Download, and
     * anything else, such as "dwnl" or an empty string, returns null.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader hierarchicalStreamReader, UnmarshallingContext unmarshallingContext) {
        String value = hierarchicalStreamReader.getValue();

        return value.equals("ACTV") ? TerminalManagementActionCode.Activate
                : value.equals("DCTV") ? TerminalManagementActionCode.Deactivate
                : value.equals("DELT") ? TerminalManagementActionCode.Delete
                : value.equals("DWNL") ? TerminalManagementActionCode.Download
                : value.equals("INST") ? TerminalManagementActionCode.Install
                : value.equals("RSTR") ? TerminalManagementActionCode.Restart
                : value.equals("UPLD") ? TerminalManagementActionCode.Upload : null;
    }

}
