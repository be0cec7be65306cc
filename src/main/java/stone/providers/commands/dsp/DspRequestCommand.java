package stone.providers.commands.dsp;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Shows a message on the pinpad display. The message is right-padded with spaces to 32 characters.
 */
public class DspRequestCommand extends CommandRequestAbstract {
    private String message;

    public DspRequestCommand() {
        commandId = "DSP";
    }

    public DspRequestCommand setMessage(String message) {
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
