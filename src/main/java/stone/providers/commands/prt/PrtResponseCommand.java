/*
 * Parses a PRT reply: a three-digit length, then a one-digit action code, then a three-digit
 * status only when that code is 0, which PrintAction maps to Begin.
 */
package stone.providers.commands.prt;

import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

public class PrtResponseCommand extends CommandResponseAbstract {

    private Integer lengthToRead;
    private Integer printAction;
    private Integer printStatus;

    public PrtResponseCommand(String authenticatedCommand) {
        super(authenticatedCommand);
        try {

            // An empty body or a failed read leaves every field null. printStatus also stays null
            // for any action code other than 0.
            if (left() != 0) {
                lengthToRead = readInt(3);
                printAction = readInt(1);
                if (printAction == 0)
                    printStatus = readInt(3);
            }
        } catch (Exception e) {
            LogUtils.logeInternal("Erro", "Error in GcrResponse constructor", e);
        }
    }

    @Override
    public String toString() {
        return "PrtResponseCommand{" +
                "lengthToRead=" + lengthToRead +
                ", printAction=" + printAction +
                ", printStatus=" + printStatus +
                '}';
    }
}
