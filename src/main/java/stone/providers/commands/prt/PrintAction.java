/*
 * Gives each print step the numeric code that PrtRequestCommand writes as its first field.
 */
package stone.providers.commands.prt;

public enum PrintAction {

    Begin(0),
    End(1),
    Print(2),
    PrintImage(3),
    Step(4),
    PrintQrCode(5);

    public final int valueTT;

    private PrintAction(int optValue) {
        valueTT = optValue;
    }

    public int getValue() {
        return valueTT;
    }

    /**
     * Scans values() in order and returns null when no constant has the code; getByValue(9), for
     * example, gives null.
     */
    public static PrintAction getByValue(int value) {
        PrintAction a = null;

        for (PrintAction e : values()) {
            if (e.getValue() == value) {
                a = e;
                break;
            }
        }
        return a;
    }

}
