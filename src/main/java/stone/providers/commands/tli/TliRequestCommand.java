/*
 * Builds the TLI request from the table version given at construction, sent after a fixed
 * two-character "00" field.
 */
package stone.providers.commands.tli;

import stone.providers.commands.CommandRequestAbstract;

public class TliRequestCommand extends CommandRequestAbstract {

    private String tabver;

    public TliRequestCommand(String tabver) {
        commandId = "TLI";
        this.tabver = tabver;
    }

    @Override
    public String getCommand() {

        addStringAtCommand(getCommandId());
        startCommandBlock();
        addStringAtCommandWithPaddingLeft("0",'0',2);
        // Left-padding to ten characters turns a version of "123" into "0000000123".
        addStringAtCommandWithPaddingLeft(tabver,'0',10);

        stopCommandBlock();
        return command;
    }
}
