/*
 * Parses the FNC reply after the base class has read id and status. It reads, in order from the
 * shared cursor, a three-digit length, a one-digit decision, the issuer EMV data, the issuer
 * script results and an acquirer length.
 */
package stone.providers.commands.fnc;

import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

public class FncResponseCommand extends CommandResponseAbstract {

    private int decision;
    private int emvDataLength;
    private String emvData;
    private int issuerScriptResultLength;
    private String issuerScriptResult;
    private int acquirerLength;

    public FncResponseCommand(String response) {
        super(response);
        try{
            this.commandLength = readInt(3);
            this.decision = readInt(1);
            this.emvDataLength = readInt(3);
            // Lengths count bytes of hex text, so "002" reads 4 characters; a zero length leaves
            // emvData null.
            if(emvDataLength > 0){
                emvData = readString(emvDataLength *2);
            }else{
                emvData = null;
            }

            // This length is two digits wide, unlike the three-digit EMV length.
            this.issuerScriptResultLength = readInt(2);
            if(issuerScriptResultLength > 0){
                issuerScriptResult = readString(issuerScriptResultLength * 2);
            }else{
                issuerScriptResult = null;
            }

            // Only the length is read, and the cursor stops right after it.
            this.acquirerLength = readInt(3);
        }catch (Exception e){
            LogUtils.logeInternal("Erro", "Error in FncResponse constructor",e);
            // A failed status carries no fields; a successful one that cannot be read is no decision.
            if (sucessInRequest()) {
                throw new IllegalArgumentException("Malformed FNC response", e);
            }
        }

    }

    public int getDecision() {
        return decision;
    }

    public int getEmvDataLength() {
        return emvDataLength;
    }

    public String getEmvData() {
        return emvData;
    }

    public int getIssuerScriptResultLength() {
        return issuerScriptResultLength;
    }

    public String getIssuerScriptResult() {
        return issuerScriptResult;
    }

    public int getAcquirerLength() {
        return acquirerLength;
    }

    @Override
    public String toString() {
        return "FncResponseCommand{" +
                "decision=" + decision +
                ", emvDataLength=" + emvDataLength +
                ", emvData='" + emvData + '\'' +
                ", issuerScriptResultLength=" + issuerScriptResultLength +
                ", issuerScriptResult='" + issuerScriptResult + '\'' +
                ", acquirerLength=" + acquirerLength +
                '}';
    }
}
