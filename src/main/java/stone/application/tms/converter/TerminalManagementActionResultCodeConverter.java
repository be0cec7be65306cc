/*
 * Translates TerminalManagementActionResultCode values to four-letter codes for XStream and parses
 * them back, overriding the name-based behaviour of EnumConverter. The fourteen pairs in marshal
 * mirror those in unmarshal one for one. Keeping the two chains in step is what lets a result code
 * survive a write and read round trip, and a code present in only one chain becomes null or empty
 * text on the other side.
 */
package stone.application.tms.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.tms.enums.TerminalManagementActionResultCode;

public class TerminalManagementActionResultCodeConverter extends EnumConverter {

    /**
     * Restricted to this exact enum class, so other enums keep the default conversion.
     */
    @Override
    public boolean canConvert(Class clazz) {
        return clazz == TerminalManagementActionResultCode.class;
    }

    /**
     * Each branch compares the value by identity with one constant and writes its code. A value
     * matching none of them, including null, produces an element with no text.
     */
    @Override
    public void marshal(Object value, HierarchicalStreamWriter hierarchicalStreamWriter, MarshallingContext marshallingContext) {
        if (value == TerminalManagementActionResultCode.AccessDenied) {
            hierarchicalStreamWriter.setValue("ACCD");
        } else if (value == TerminalManagementActionResultCode.ConnectionError) {
            hierarchicalStreamWriter.setValue("CNTE");
        } else if (value == TerminalManagementActionResultCode.FormatError) {
            hierarchicalStreamWriter.setValue("FMTE");
        } else if (value == TerminalManagementActionResultCode.InvalidContent) {
            hierarchicalStreamWriter.setValue("INVC");
        } else if (value == TerminalManagementActionResultCode.LengthError) {
            hierarchicalStreamWriter.setValue("LENE");
        } else if (value == TerminalManagementActionResultCode.MemoryOverflow) {
            // MemoryOverflow is written as "OVER" and read back from "OVER" below, so both
            // directions must change together.
            hierarchicalStreamWriter.setValue("OVER");
        } else if (value == TerminalManagementActionResultCode.MissingFile) {
            hierarchicalStreamWriter.setValue("MISS");
        } else if (value == TerminalManagementActionResultCode.NotSupported) {
            hierarchicalStreamWriter.setValue("NSUP");
        } else if (value == TerminalManagementActionResultCode.SignatureError) {
            hierarchicalStreamWriter.setValue("SIGE");
        } else if (value == TerminalManagementActionResultCode.Success) {
            hierarchicalStreamWriter.setValue("SUCC");
        } else if (value == TerminalManagementActionResultCode.SyntaxError) {
            hierarchicalStreamWriter.setValue("SYNE");
        } else if (value == TerminalManagementActionResultCode.TimeOut) {
            hierarchicalStreamWriter.setValue("TIMO");
        } else if (value == TerminalManagementActionResultCode.UnknownData) {
            hierarchicalStreamWriter.setValue("UKDT");
        } else if (value == TerminalManagementActionResultCode.UnknowKeyReference) {
            // The constant keeps its own spelling, UnknowKeyReference, and any rename must be made
            // here and in unmarshal alike.
            hierarchicalStreamWriter.setValue("UKRF");
        }
    }

    /**
     * Each ternary tests one code with case-sensitive equals. For example, "SUCC" returns Success
     * and "TIMO" returns TimeOut, while an unlisted or lower-case code returns null, which callers
     * must be ready to handle.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader hierarchicalStreamReader, UnmarshallingContext unmarshallingContext) {
        String value = hierarchicalStreamReader.getValue();

        return value.equals("ACCD") ? TerminalManagementActionResultCode.AccessDenied
                : value.equals("CNTE") ? TerminalManagementActionResultCode.ConnectionError
                : value.equals("FMTE") ? TerminalManagementActionResultCode.FormatError
                : value.equals("INVC") ? TerminalManagementActionResultCode.InvalidContent
                : value.equals("LENE") ? TerminalManagementActionResultCode.LengthError
                : value.equals("OVER") ? TerminalManagementActionResultCode.MemoryOverflow
                : value.equals("MISS") ? TerminalManagementActionResultCode.MissingFile
                : value.equals("NSUP") ? TerminalManagementActionResultCode.NotSupported
                : value.equals("SIGE") ? TerminalManagementActionResultCode.SignatureError
                : value.equals("SUCC") ? TerminalManagementActionResultCode.Success
                : value.equals("SYNE") ? TerminalManagementActionResultCode.SyntaxError
                : value.equals("TIMO") ? TerminalManagementActionResultCode.TimeOut
                : value.equals("UKDT") ? TerminalManagementActionResultCode.UnknownData
                : value.equals("UKRF") ? TerminalManagementActionResultCode.UnknowKeyReference : null;
    }

}
