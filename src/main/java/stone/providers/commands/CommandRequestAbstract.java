/*
 * Builds a request string for a device command by appending fixed-width text fields to command,
 * either directly or into a temporary block that is later written behind a three-digit length
 * prefix. Subclasses implement getCommand to append their fields in order and return the result.
 * The numeric and padded helpers all end in addStringAtCommand, which picks the target through
 * writingCommandBlock. A block must be opened with startCommandBlock and closed with one of the
 * stop methods before the next opens, because starting resets the buffer.
 */
package stone.providers.commands;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandRequestAbstract {
     /**
      * While true, every append goes to commandBlock instead of command.
      */
     private boolean writingCommandBlock = false;
     private String commandBlock = null;
         protected String commandId;
         protected String command = "";
     protected List<String> dataList = new ArrayList<String>();//data list
    protected String PP_SERNUM = "8001h";
     protected String PP_PARTNBR = "8002h";
     protected String PP_MODEL = "8003h";
     protected String PP_MNNAME = "8004h";
     public String getCommandId() {
         return commandId;
     }

public void startCommandBlock(){
    writingCommandBlock = true;
    commandBlock="";
}

    /**
     * Pads only when the content is shorter than length; longer content comes back unchanged,
     * never cut. For example paddingLeft(3, '0', "7") gives "007", and null content gives length
     * pad characters.
     */
    public String paddingLeft(int length, char chatToPad, String contentToPad) {
        if (contentToPad == null) {
            contentToPad = stringOfChars(chatToPad, length);
        } else {
            int len = contentToPad.length();
            if (len < length) {
                contentToPad = stringOfChars(chatToPad, length - len) + contentToPad;
            }
        }

        return contentToPad;
    }
    public String paddingRight(int length, char charToPad, String contentToPad) {
        if (contentToPad == null) {
            contentToPad = stringOfChars(charToPad, length);
        } else {
            int len = contentToPad.length();
            if (len < length) {
                contentToPad = contentToPad + stringOfChars(charToPad, length - len);
            }
        }
        return contentToPad;
    }

    private String stringOfChars(char charToPad, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(charToPad);
        }
        return builder.toString();
    }

    /**
     * Needs a prior startCommandBlock, otherwise commandBlock is null and reading its length
     * throws. The length is appended first, while the flag is already off, so it lands in command:
     * block "ABCDE" produces "005ABCDE".
     */
    public void stopCommandBlock(){
        writingCommandBlock = false;
        addIntAtCommand(commandBlock.length(),3);
        command += commandBlock;
        commandBlock = null;

    }

    /**
     * For example addIntAtCommand(42, 3) appends "042", while 1234 with length 3 appends all four
     * digits.
     */
    public void addIntAtCommand(int i, int length) {
        final String value = Integer.toString(i);
        final String paddedValue = paddingLeft(length, '0', value);
        addStringAtCommand(paddedValue);
    }


    public abstract String getCommand();
    public void addStringAtCommand(String value) {
        if (writingCommandBlock) {
            commandBlock+= value;
        } else {
            command+= value;
        }
    }

    public void addStringAtCommandWithPaddingLeft(String content, char chatToPad, int length) {
        final String paddedValue = paddingLeft(length, chatToPad, content);
        addStringAtCommand(paddedValue);
    }
    public void addStringAtCommandWithPaddingRight(String content, char charToPad, int length) {
        final String paddedValue = paddingRight(length, charToPad, content);
        addStringAtCommand(paddedValue);
    }


    public void addBooleanAtCommand(boolean value) {
        if (value) {
            addStringAtCommand("1");
        } else {
            addStringAtCommand("0");
        }
    }

    public void addLongAtCommand(long i, int length) {
        final String valuestring = Long.toString(i);
        final String paddedvaluestring = paddingLeft(length, '0', valuestring);
        addStringAtCommand(paddedvaluestring);
    }

    /**
     * The length also counts its own three-digit prefix, so block "ABCDE" produces "008ABCDE".
     */
    public void stopCommandBlockWithOffset(){
        writingCommandBlock = false;
        int LengthWithOffset = commandBlock.length() + 3;
        addIntAtCommand(LengthWithOffset,3);
        command += commandBlock;
        commandBlock = null;
    }
}
