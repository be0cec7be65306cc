package stone.providers.commands.opn;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Opens the pinpad for use. Only its answer matters: it shows the device speaks the protocol.
 */
public class OpnRequestCommand extends CommandRequestAbstract {

    public OpnRequestCommand() {
        commandId = "OPN";
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        return command;
    }
}
