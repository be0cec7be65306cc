package stone.providers.commands.gin;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Asks the pinpad for its general information (index 00): name, model, serial and versions.
 */
public class GinRequestCommand extends CommandRequestAbstract {

    public GinRequestCommand() {
        commandId = "GIN";
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addIntAtCommand(0, 2);
        stopCommandBlock();
        return command;
    }
}
