/*
 * Serializes DataSetCategoryCodeEnum constants as four-letter XML codes and parses them back for
 * XStream, selected only when the type is exactly that enum. marshal walks an if-else chain of
 * twelve identity checks and unmarshal walks a matching chain of twelve string tests. Both hold
 * the same pairs, so a value survives a write and read. Because each chain spells the codes
 * separately, changing or adding one means editing both places.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.DataSetCategoryCodeEnum;

public class DataSetCategoryCodeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == DataSetCategoryCodeEnum.class;
    }

    @Override
    public void marshal(Object o, HierarchicalStreamWriter hierarchicalStreamWriter, MarshallingContext marshallingContext) {
        // Several codes differ from the constant names: BatchCapture is written as "TXCP",
        // CaptureResponse as "AKCP" and SoftwareModule as "SWPK", so this table, not the names,
        // defines the wire text. An unlisted constant writes no value.
        if (o == DataSetCategoryCodeEnum.AcquirerParameters) {
            hierarchicalStreamWriter.setValue("AQPR");
        } else if (o == DataSetCategoryCodeEnum.ApplicationParameters) {
            hierarchicalStreamWriter.setValue("APPR");
        } else if (o == DataSetCategoryCodeEnum.BatchCapture) {
            hierarchicalStreamWriter.setValue("TXCP");
        } else if (o == DataSetCategoryCodeEnum.CaptureResponse) {
            hierarchicalStreamWriter.setValue("AKCP");
        } else if (o == DataSetCategoryCodeEnum.DelegationData) {
            hierarchicalStreamWriter.setValue("DLGT");
        } else if (o == DataSetCategoryCodeEnum.ManagementPlan) {
            hierarchicalStreamWriter.setValue("MGTP");
        } else if (o == DataSetCategoryCodeEnum.MerchantParameters) {
            hierarchicalStreamWriter.setValue("MRPR");
        } else if (o == DataSetCategoryCodeEnum.SecurityParameters) {
            hierarchicalStreamWriter.setValue("SCPR");
        } else if (o == DataSetCategoryCodeEnum.SoftwareModule) {
            hierarchicalStreamWriter.setValue("SWPK");
        } else if (o == DataSetCategoryCodeEnum.StatusReport) {
            hierarchicalStreamWriter.setValue("STRP");
        } else if (o == DataSetCategoryCodeEnum.TerminalParameters) {
            hierarchicalStreamWriter.setValue("TRPR");
        } else if (o == DataSetCategoryCodeEnum.VendorParameters) {
            hierarchicalStreamWriter.setValue("VDPR");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader hierarchicalStreamReader, UnmarshallingContext unmarshallingContext) {
        String val = hierarchicalStreamReader.getValue();
        // Comparisons run top to bottom and stop at the first hit, so "VDPR" needs all twelve
        // tests. Any text outside the table, or in another case, returns null rather than failing
        // the read.
        return val.equals("AQPR") ? DataSetCategoryCodeEnum.AcquirerParameters : val.equals("APPR") ? DataSetCategoryCodeEnum.ApplicationParameters :
                val.equals("TXCP") ? DataSetCategoryCodeEnum.BatchCapture : val.equals("AKCP") ? DataSetCategoryCodeEnum.CaptureResponse :
                        val.equals("DLGT") ? DataSetCategoryCodeEnum.DelegationData : val.equals("MGTP") ? DataSetCategoryCodeEnum.ManagementPlan :
                                val.equals("MRPR") ? DataSetCategoryCodeEnum.MerchantParameters : val.equals("SCPR") ? DataSetCategoryCodeEnum.SecurityParameters :
                                        val.equals("SWPK") ? DataSetCategoryCodeEnum.SoftwareModule : val.equals("STRP") ? DataSetCategoryCodeEnum.StatusReport :
                                                val.equals("TRPR") ? DataSetCategoryCodeEnum.TerminalParameters : val.equals("VDPR") ? DataSetCategoryCodeEnum.VendorParameters :
                                                        null;
    }
}
