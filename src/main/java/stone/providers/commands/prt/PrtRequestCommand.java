/*
 * Builds a PRT print request. The constructor takes the action, the size, alignment and message
 * from a PrintObject, and the pinpad. getCommand writes the action code, then fields that depend
 * on the action and, for QR codes and images, on the pinpad's manufacturer string. Begin and End
 * carry only the action code.
 */
package stone.providers.commands.prt;

import java.text.Normalizer;
import java.util.EmptyStackException;

import stone.providers.commands.CommandRequestAbstract;
import stone.utils.PinpadObject;
import stone.utils.PrintObject;
import stone.utils.Utilities;

public class PrtRequestCommand extends CommandRequestAbstract {
    PrintAction printAction;
    private String message;
    private Integer size;
    private Integer alignment;
    private Integer horizontal;
    private Integer steps;
    private Integer qrCode;
    private Utilities utilities;
    private PinpadObject pinpadObject;

    public PrtRequestCommand(PrintAction printAction, PrintObject printObject, PinpadObject pinpadObject){
        commandId = "PRT";
        this.pinpadObject = pinpadObject;
        this.printAction = printAction;
        // A null printObject leaves message, size and alignment null, which suits Begin, End and
        // Step. Print, PrintQrCode and PrintImage read message and would then throw
        // NullPointerException.
        if (printObject!= null){
            this.size = printObject.getSize();
            this.alignment = printObject.getAlign();
            this.message = printObject.getMessage();
        }
    }

    @Override
    public String getCommand() {

        addStringAtCommand(getCommandId());
        startCommandBlock();
        addIntAtCommand(printAction.getValue(), 1);

        switch (printAction){
            case Print:
                // size and alignment are unboxed here, so both must be non-null for Print. Taking
                // the length from the normalized text makes it match the characters sent, and
                // three digits allow up to 999 of them.
                addIntAtCommand(size, 1);
                addIntAtCommand(alignment, 1);
                addIntAtCommand(normalizeString(message).length(), 3);
                addStringAtCommand(normalizeString(message));
                break;
            case PrintQrCode:

                // Only the exact manufacturer string compared here selects the first set of three
                // one-digit fields. Every other manufacturer gets the second set, with widths 2, 1
                // and 4.
                if (pinpadObject.getManufacter().equals("INGENICO")){
                    addIntAtCommand(3,1);
                    addIntAtCommand(1,1);
                    addIntAtCommand(3,1);
                }else {
                    addIntAtCommand(4,2);
                    addIntAtCommand(2,1);
                    addIntAtCommand(55,4);
                }

                // The QR payload is sent as given, without normalizeString, so its length counts
                // the raw characters.
                addIntAtCommand(message.length(), 3);
                addStringAtCommand(message);
                break;
            case PrintImage:

                if (pinpadObject.getManufacter().equals("INGENICO")){
                    addIntAtCommand(1,1);
                    addIntAtCommand(normalizeString(message).length(), 3);
                    addStringAtCommand(normalizeString(message));
                }else {
                    addIntAtCommand(getHorizontal(),4);
                    addIntAtCommand(normalizeString(message).length(), 3);
                    addStringAtCommand(normalizeString(message));
                }

                break;
            case Step:
                // setSteps must run before a Step command, because an unset steps value throws
                // when getSteps unboxes it.
                addIntAtCommand(getSteps(),4);
                break;
            case Begin:
            case End:
                break;
            default:
                throw new EmptyStackException();
        }

        stopCommandBlock();

        return command;
    }

    public int getHorizontal() {
        // Without an explicit setHorizontal the offset is 15 for the one message literal compared
        // here and 50 for any other message; message must not be null.
        if (horizontal == null) {
            if (message.equals("ReprintStone")) {
                return 15;
            } else {
                return 50;

            }
        }
        else return horizontal;
    }

    public void setHorizontal(int horizontal) {
        this.horizontal = horizontal;
    }

    public int getSteps() {
        return steps;
    }
    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getQrCode() {
        return qrCode;
    }

    public void setQrCode(int qrCode) {
        this.qrCode = qrCode;
    }


    @Override
    public String toString() {
        return "PrtRequestCommand{" +
                "printAction=" + printAction +
                ", message='" + message + '\'' +
                ", size=" + size +
                ", alignment=" + alignment +
                ", horizontal=" + horizontal +
                ", steps=" + steps +
                ", qrCode=" + qrCode +
                '}';
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex then
     * drops every non-ASCII character, so "Ação" becomes "Acao". Characters with no ASCII base,
     * such as €, are removed entirely.
     */
    public static String normalizeString(String stringToNormalize){
        return Normalizer.normalize(stringToNormalize, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }
}
