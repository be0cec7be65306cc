package stone.providers.commands.tlr;

import java.util.ArrayList;
import java.util.List;

import stone.providers.commands.CommandRequestAbstract;
import stone.tables.AidTableToUpload;
import stone.tables.CapkTableToUpload;

/**
 * Loads table records into the pinpad: a two-digit record count, then each AID record and each
 * CAPK record, each already prefixed with its own length.
 */
public class TlrRequestCommand extends CommandRequestAbstract {
    public List<AidTableToUpload> aidTableToUploadList = new ArrayList<>();
    public List<CapkTableToUpload> capkTableToUploadList = new ArrayList<>();

    public TlrRequestCommand() {
        commandId = "TLR";
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addIntAtCommand(aidTableToUploadList.size() + capkTableToUploadList.size(), 2);
        for (AidTableToUpload aidTable : aidTableToUploadList) {
            addStringAtCommand(aidTable.getCommand());
        }
        for (CapkTableToUpload capkTable : capkTableToUploadList) {
            addStringAtCommand(capkTable.getCommand());
        }
        stopCommandBlock();
        return command;
    }
}
