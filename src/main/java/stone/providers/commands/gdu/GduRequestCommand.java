/*
 * Builds the GDU request, which sends an encryption method and a key index inside one command
 * block. If no setter or index constructor is used, both values stay at Java's default of 0.
 */
package stone.providers.commands.gdu;

import stone.providers.commands.CommandRequestAbstract;

public class GduRequestCommand extends CommandRequestAbstract {
    /**
     * These are the values meant for setEncryptionMethod; the method field is written with width
     * 1.
     */
    public static final int DES = 0x02;
    public static final int TDES = 0x03;
    private int method;
    private int index;

    public GduRequestCommand() {
        this.commandId = "GDU";
    }

    public GduRequestCommand(int index) {
        this();
        this.index = index;
    }

    public int getMethod() {
        return method;
    }

    public void setEncryptionMethod(int method) {
        this.method = method;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addIntAtCommand(getMethod(), 1);
        // The index is written with width 2, after the method.
        addIntAtCommand(getIndex(), 2);
        stopCommandBlock();
        return command;
    }
}
