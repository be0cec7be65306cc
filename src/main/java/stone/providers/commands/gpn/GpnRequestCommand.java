/*
 * Builds the GPN request string for the pinpad. Setters fill the method, key index, wkenc and PAN,
 * and callers add rows to entreisList. getCommand then writes all of these as fixed-width fields
 * inside a command block. The order and widths in getCommand are the layout the pinpad reads, so
 * reordering or resizing a field shifts everything after it.
 */
package stone.providers.commands.gpn;

import java.util.ArrayList;
import java.util.List;

import stone.providers.commands.CommandRequestAbstract;

public class GpnRequestCommand extends CommandRequestAbstract {
    Long method;
    String pan;
    Long keydix;
    String wkenc;
    /**
     * Codes for the method field; each of 0 to 3 fits the one-digit width getCommand gives that
     * field.
     */
    public final int METHOD_MK_WK_DES_PIN = 0;
    public final int METHOD_MK_WK_TDES_PIN = 1;
    public final int METHOD_DUKPT_DES_PIN = 2;
    public final int METHOD_DUKPT_TDES_PIN = 3;

    public List<GpnEntry> entreisList;

    public GpnRequestCommand() {
        commandId = "GPN";
        entreisList = new ArrayList<>();
    }

    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();
        addLongAtCommand(getMethod(), 1);
        addLongAtCommand(getKeydix(), 2);
        addStringAtCommandWithPaddingRight(getWkenc(), '0', 32);

        // pan must be set before getCommand, since its length is read here. The two-digit length
        // goes ahead of the PAN, which is padded with spaces to 19 characters.
        addLongAtCommand(getPan().length(), 2);
        addStringAtCommandWithPaddingRight(getPan(), ' ', 19);


        // The row count gets one digit, which holds 0 to 9. Each row then takes 2 + 2 + 32 = 36
        // characters: minimum, maximum and a space-padded message.
        addLongAtCommand(entreisList.size(), 1);
        for (GpnEntry entry : entreisList) {
            addLongAtCommand(entry.getMinimum(), 2);
            addLongAtCommand(entry.getMaximum(), 2);
            addStringAtCommandWithPaddingRight(entry.getMessage(), ' ', 32);
        }

        stopCommandBlock();

        return command;
    }

    public Long getMethod() {
        return method;
    }

    public void setMethod(Long method) {
        this.method = method;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public Long getKeydix() {
        return keydix;
    }

    public void setKeydix(Long keydix) {
        this.keydix = keydix;
    }

    public String getWkenc() {
        return wkenc;
    }

    public void setWkenc(String wkenc) {
        this.wkenc = wkenc;
    }

}
