/*
 * Maps each MessageFunctionCodeEnum constant to a four-letter message function code and back, for
 * XStream's XML reading and writing. XStream first asks canConvert, which accepts only that enum
 * class. On output it calls marshal, which sets the element text through a chain of identity
 * checks. On input it calls unmarshal, which compares the element text against the same codes. The
 * two chains hold the same twenty-one pairs, so a new constant must be added to both, or it will
 * be written with no text or read back as null.
 */
package stone.application.xml.converter;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.converters.enums.EnumConverter;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import stone.application.xml.enums.MessageFunctionCodeEnum;

public class MessageFunctionCodeConverter extends EnumConverter {

    /**
     * Compares the Class object by identity, so no other enum is handled here, even one in the
     * same package, and XStream looks to its other registered converters for those.
     */
    public boolean canConvert(Class classToChek) {
        boolean result = false;
        if(classToChek == MessageFunctionCodeEnum.class){
            result = true;
        }

        return result;
    }

    /**
     * Enum constants are singletons, so == picks the right branch. Request codes pair with
     * response codes by their last letter: Q goes with P, V with K, and A with R. For example,
     * AuthorisationRequest gives AUTQ and AuthorisationResponse gives AUTP.
     */
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context){

        if (value == MessageFunctionCodeEnum.AuthorisationRequest) {
            writer.setValue("AUTQ");
        } else if (value == MessageFunctionCodeEnum.AuthorisationResponse) {
            writer.setValue("AUTP");
        } else if (value == MessageFunctionCodeEnum.FinancialAuthorisationRequest) {
            writer.setValue("FAUQ");
        } else if (value == MessageFunctionCodeEnum.FinancialAuthorisationResponse) {
            writer.setValue("FAUP");
        } else if (value == MessageFunctionCodeEnum.CompletionAdvice) {
            writer.setValue("CMPV");
        } else if (value == MessageFunctionCodeEnum.CompletionAdviceResponse) {
            writer.setValue("CMPK");
        } else if (value == MessageFunctionCodeEnum.FinancialCompletionAdvice) {
            writer.setValue("FCMV");
        } else if (value == MessageFunctionCodeEnum.FinancialCompletionAdviceResponse) {
            writer.setValue("FCMK");
        } else if (value == MessageFunctionCodeEnum.ReversalAdvice) {
            writer.setValue("RVRA");
        } else if (value == MessageFunctionCodeEnum.ReversalAdviceResponse) {
            writer.setValue("RVRR");
        } else if (value == MessageFunctionCodeEnum.FinancialReversalAdvice) {
            writer.setValue("FRVA");
        }else if (value == MessageFunctionCodeEnum.FinancialReversalAdviceResponse) {
            writer.setValue("FRVR");
        }else if (value == MessageFunctionCodeEnum.CancellationRequest) {
            writer.setValue("CCAQ");
        }else if (value == MessageFunctionCodeEnum.CancellationResponse) {
            writer.setValue("CCAP");
        }else if (value == MessageFunctionCodeEnum.CancellationAdvice) {
            writer.setValue("CCAV");
        }else if (value == MessageFunctionCodeEnum.CancellationAdviceResponse) {
            writer.setValue("CCAK");
        }else if (value == MessageFunctionCodeEnum.DiagnosticRequest) {
            writer.setValue("DGNQ");
        }else if (value == MessageFunctionCodeEnum.DiagnosticResponse) {
            writer.setValue("DGNP");
        }else if (value == MessageFunctionCodeEnum.ReconciliationRequest) {
            writer.setValue("RCLQ");
        }else if (value == MessageFunctionCodeEnum.ReconciliationResponse) {
            writer.setValue("RCLP");
        }else if (value == MessageFunctionCodeEnum.AcceptorRejection) {
            // AcceptorRejection has no paired response code and is the last branch, so a value
            // past it, null included, leaves the text unset.
            writer.setValue("RJCT");
        }

    }

    /**
     * Reads the element's text content and returns the first constant whose code equals it
     * exactly. The match is case-sensitive and untrimmed, so lowercase or padded text falls
     * through to null.
     */
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context){

        String elementValue = reader.getValue();

        // Worked trace: the text CCAV fails the first fourteen tests and matches the fifteenth,
        // returning CancellationAdvice. The twenty-one codes are distinct, so their order affects
        // only how many comparisons run, not the result.
        return elementValue.equals("AUTQ") ? MessageFunctionCodeEnum.AuthorisationRequest
                : elementValue.equals("AUTP") ? MessageFunctionCodeEnum.AuthorisationResponse
                : elementValue.equals("FAUQ") ? MessageFunctionCodeEnum.FinancialAuthorisationRequest
                : elementValue.equals("FAUP") ? MessageFunctionCodeEnum.FinancialAuthorisationResponse
                : elementValue.equals("CMPV") ? MessageFunctionCodeEnum.CompletionAdvice
                : elementValue.equals("CMPK") ? MessageFunctionCodeEnum.CompletionAdviceResponse
                : elementValue.equals("FCMV") ? MessageFunctionCodeEnum.FinancialCompletionAdvice
                : elementValue.equals("FCMK") ? MessageFunctionCodeEnum.FinancialCompletionAdviceResponse
                : elementValue.equals("RVRA") ? MessageFunctionCodeEnum.ReversalAdvice
                : elementValue.equals("RVRR") ? MessageFunctionCodeEnum.ReversalAdviceResponse
                : elementValue.equals("FRVA") ? MessageFunctionCodeEnum.FinancialReversalAdvice
                : elementValue.equals("FRVR") ? MessageFunctionCodeEnum.FinancialReversalAdviceResponse
                : elementValue.equals("CCAQ") ? MessageFunctionCodeEnum.CancellationRequest
                : elementValue.equals("CCAP") ? MessageFunctionCodeEnum.CancellationResponse
                : elementValue.equals("CCAV") ? MessageFunctionCodeEnum.CancellationAdvice
                : elementValue.equals("CCAK") ? MessageFunctionCodeEnum.CancellationAdviceResponse
                : elementValue.equals("DGNQ") ? MessageFunctionCodeEnum.DiagnosticRequest
                : elementValue.equals("DGNP") ? MessageFunctionCodeEnum.DiagnosticResponse
                : elementValue.equals("RCLQ") ? MessageFunctionCodeEnum.ReconciliationRequest
                : elementValue.equals("RCLP") ? MessageFunctionCodeEnum.ReconciliationResponse
                : elementValue.equals("RJCT") ? MessageFunctionCodeEnum.AcceptorRejection
                : null;
    }
}
