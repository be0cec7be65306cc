/*
 * Parses an LFC reply from the authenticated string, in this order: a three-digit length, a
 * file-exists flag and a ten-digit file size.
 */
package stone.providers.commands.lfc;

import android.util.Log;

import stone.providers.commands.CommandResponseAbstract;

public class LfcResponseCommand extends CommandResponseAbstract {

    private int lengthToRead;
    private boolean fileExists;
    private Long fileSize;

    public LfcResponseCommand(String authenticatedCommand) {
        super(authenticatedCommand);
        try {

            // An empty body skips parsing, leaving lengthToRead 0, fileExists false and fileSize
            // null. The same defaults stay for any fields after a read that throws.
            if (left() != 0) {
                lengthToRead = readInt(3);
                fileExists = readBoolean();
                fileSize = readLong(10);
            }
        } catch (Exception e) {
            Log.e("Erro", "Error in GcrResponse constructor", e);
        }

    }

    public int getLengthToRead() {
        return lengthToRead;
    }

    public boolean isFileExists() {
        return fileExists;
    }

    public Long getFileSize() {
        return fileSize;
    }

    @Override
    public String toString() {
        return "LfcResponseCommand{" +
                "lengthToRead=" + lengthToRead +
                ", fileExists=" + fileExists +
                ", fileSize=" + fileSize +
                '}';
    }
}
