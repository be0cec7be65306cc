package stone.providers.commands.rmc;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Shows a message and waits until the card is removed. The message is right-padded with spaces to 32 characters.
 */
public class RmcRequestCommand extends CommandRequestAbstract {
    private String message;

    public RmcRequestCommand() {
        commandId = "RMC";
    }

    public RmcRequestCommand setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addStringAtCommandWithPaddingRight(message, ' ', 32);
        stopCommandBlock();
        return command;
    }
}
