/*
 * Parses a GDU reply into a 3-character length field and a 20-character KSN, read in that order
 * from the response given to the parent class.
 */
package stone.providers.commands.gdu;

import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

public class GduResponseCommand extends CommandResponseAbstract {
    private String responseLength;
    private String ksn;

    public GduResponseCommand(String response) {
        super(response);
        // The constructor never throws; a read failure is only logged, and any field not yet read
        // stays null.
        try {
            setResponseLength(readString(3));
            setKsn(readString(20));
        } catch (Exception e) {
            LogUtils.logeInternal("COMMAND_GDU", "Error in GduResponseCommand constructor", e);
        }
    }

    public String getResponseLength() {
        return responseLength;
    }

    public void setResponseLength(String responseLength) {
        this.responseLength = responseLength;
    }

    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    @Override
    public String toString() {
        return "GduResponseCommand{" +
                "responseLength='" + responseLength + '\'' +
                ", ksn='" + ksn + '\'' +
                '}';
    }
}
