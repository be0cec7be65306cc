/*
 * Converts ContentTypeEnum constants to four-letter XML codes and back, as an XStream converter
 * bound to that enum class only. marshal chooses a code by reference comparison against each
 * constant, and unmarshal reverses it with exact string tests. The six pairs in the two chains
 * agree, so a written value reads back unchanged.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.ContentTypeEnum;

public class ContentTypeConverter extends EnumConverter {

    @Override
    public boolean canConvert(Class type) {
        return type == ContentTypeEnum.class;
    }

    @Override
    public void marshal(Object o, HierarchicalStreamWriter hierarchicalStreamWriter, MarshallingContext marshallingContext) {
        // The codes are not all prefixes of the names: PlainData becomes "DATA" and EncryptedData
        // becomes "ECRP". A constant without a branch writes nothing.
        if (o == ContentTypeEnum.PlainData) {
            hierarchicalStreamWriter.setValue("DATA");
        } else if (o == ContentTypeEnum.SignedData) {
            hierarchicalStreamWriter.setValue("SIGN");
        } else if (o == ContentTypeEnum.EnvelopedData) {
            hierarchicalStreamWriter.setValue("EVLP");
        } else if (o == ContentTypeEnum.DigestedData) {
            hierarchicalStreamWriter.setValue("DGST");
        } else if (o == ContentTypeEnum.EncryptedData) {
            hierarchicalStreamWriter.setValue("ECRP");
        } else if (o == ContentTypeEnum.AuthenticatedData) {
            hierarchicalStreamWriter.setValue("AUTH");
        }
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader hierarchicalStreamReader, UnmarshallingContext unmarshallingContext) {
        String val = hierarchicalStreamReader.getValue();
        // Text that matches none of the six codes, including one that differs only in case, gives
        // null.
        return val.equals("DATA") ? ContentTypeEnum.PlainData : val.equals("SIGN") ? ContentTypeEnum.SignedData :
                val.equals("EVLP") ? ContentTypeEnum.EnvelopedData : val.equals("DGST") ? ContentTypeEnum.DigestedData :
                        val.equals("ECRP") ? ContentTypeEnum.EncryptedData : val.equals("AUTH") ? ContentTypeEnum.AuthenticatedData :
                                null;
    }
}
