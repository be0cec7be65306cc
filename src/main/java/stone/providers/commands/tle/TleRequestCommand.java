/*
 * Builds the TLE request as the command id alone, with no parameter block and no fields.
 */
package stone.providers.commands.tle;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Ends the loading of the EMV tables.
 */
public class TleRequestCommand extends CommandRequestAbstract {

    public TleRequestCommand() {
        commandId = "TLE";
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        return command;
    }
}
