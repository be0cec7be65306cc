/*
 * Parses a fixed-width text response by reading fields left to right, with each read advancing a
 * shared cursor, position. The constructor consumes a three-character id and a three-digit status,
 * so subclass constructors carry on from offset 6 with their own reads.
 */
package stone.providers.commands;

import java.text.SimpleDateFormat;
import java.util.Date;

import stone.utils.StringUtils;

public class CommandResponseAbstract {
    /**
     * Not set here; it stays 0 unless a subclass reads it.
     */
    protected int commandLength; 
    protected String response; 
    protected int position; 
    protected String id; 
    protected Integer status; 

    public CommandResponseAbstract(String response) {
        this.response = response;
        this.position = 0;
        this.id = this.readString(3);
        this.status = this.readInt(3);
    }

    public int getCommandLength() {
        return commandLength;
    }

    public String getResponse() {
        return this.response;
    }

    public String getId() {
        return this.id;
    }

    public Integer getStatus() {
        return this.status;
    }

    /**
     * Reading past the end of response makes substring throw StringIndexOutOfBoundsException, and
     * position is then left unchanged.
     */
    public String readString(int length) {
        String substring = this.response.substring(this.position, this.position + length);
        this.goToIndex(length);
        return substring;
    }

    private void goToIndex(int length) {
        this.position += length;
    }

    public int left() {
        return this.response.length() - this.position;
    }

    /**
     * Exactly six spaces means no value and gives null. A parse failure prints the stack trace and
     * also returns null, with the cursor already past the field.
     */
    public Date readDateTime(int length, String format) {
        Date value = null;

        try {
            String content = this.readString(length);
            if (!content.equals("      ")) {
                value = (new SimpleDateFormat(format)).parse(content);
            } else {
                value = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public long readLong(int length) {
        String substring = this.readString(length);
        return Long.parseLong(substring);
    }

    public int readInt(int length) {
        String substring = this.readString(length);
        return StringUtils.isEmpty(substring) ? 0 : Integer.parseInt(substring);
    }

    public boolean readBoolean() {
        String substring = this.readString(1);
        // Any digit other than 0 gives true; a non-digit throws NumberFormatException.
        return Integer.parseInt(substring) != 0;
    }

    public String toString() {
        return "CommandResponseAbstract{response='" + this.response + '\'' + ", id='" + this.id + '\'' + ", status=" + this.status + '}';
    }

    /**
     * status comes from readInt in the constructor, so it is set before this can run; 0 means
     * success.
     */
    public boolean sucessInRequest() {
        return this.getStatus() == StatusCommand.COMMAND_OK;
    }
}
