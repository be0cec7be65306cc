/*
 * Builds the upload command for one AID table record as a single fixed-width string. getCommand
 * opens a command block, appends each table attribute at a set width with '0' or space padding,
 * closes the block and returns the inherited command field. The helpers from TableAbstract share
 * that field, so the order of the add calls is the order of the fields in the command.
 */
package stone.tables;

public class AidTableToUpload extends TableAbstract {
    /**
     * Returns the concatenated attributes as a command string.
     *
     * @return String
     */
    @Override
    public String getCommand() {
        // The block must be opened before any field is added; every add call below writes into the
        // same block.
        startCommandBlock();
        // Width 1 with value 1 marks this record as the AID table.
        addIntAtCommand(1, 1); // table AID
        // TABACQ is numeric, so it is turned into text before being zero-padded on the left to 2
        // characters.
        addStringAtCommandWithPaddingLeft(String.valueOf(getTABACQ()), '0', 2); // ADQUIRENTE DE TABELA GLOBAL TABACQ

        addStringAtCommandWithPaddingLeft(getTABRECIDX(), '0', 2); // Índice do registro da tabela global

        // The length byte count is the AID string length halved with integer division: a
        // 14-character AID gives 7, and a 15-character one also gives 7.
        addIntAtCommand((getT1AID().length() / 2), 2); // AID SIZE
        // The AID itself is padded on the right with '0' to a fixed 32 characters, so the fields
        // after it always start at the same offset.
        addStringAtCommandWithPaddingRight(getT1AID(), '0', 32);
        addStringAtCommandWithPaddingLeft(getT1APPTYPE(), '0', 2);
        // The default label is the only text field here padded with spaces instead of zeros.
        addStringAtCommandWithPaddingRight(getT1DEFLABEL(), ' ', 16);
        addStringAtCommandWithPaddingLeft(getT1ICCSTD(), '0', 2);
        addStringAtCommandWithPaddingRight(getT1APPVER1(), '0', 4);
        addStringAtCommandWithPaddingRight(getT1APPVER2(), '0', 4);
        addStringAtCommandWithPaddingRight(getT1APPVER3(), '0', 4);
        addStringAtCommandWithPaddingLeft(getT1TRMCNTRY(), '0', 3);
        addStringAtCommandWithPaddingLeft(getT1TRMCURR(), '0', 3);
        addStringAtCommandWithPaddingLeft(getT1TRMCRREXP(), '0', 1);
        addStringAtCommandWithPaddingRight(getT1MERCHID(), '0', 15);
        addStringAtCommandWithPaddingRight(getT1MCC(), '0', 4);
        addStringAtCommandWithPaddingRight(getT1TRMID(), '0', 8);
        addStringAtCommandWithPaddingRight(getT1TRMCAPAB(), '0', 6);
        addStringAtCommandWithPaddingRight(getT1ADDTRMCP(), '0', 10);
        addStringAtCommandWithPaddingLeft(getT1TRMTYP(), '0', 2);
        addStringAtCommandWithPaddingRight(getT1TACDEF(), '0', 10);
        addStringAtCommandWithPaddingRight(getT1TACDEN(), '0', 10);
        addStringAtCommandWithPaddingRight(getT1TACONL(), '0', 10);
        addStringAtCommandWithPaddingRight(getT1FLRLIMIT(), '0', 8);
        addStringAtCommandWithPaddingRight(getT1TCC(), '0', 1);
        addStringAtCommandWithPaddingRight(getT1CTLSZEROAM(), '0', 1);
        addStringAtCommandWithPaddingRight(getT1CTLSMODE(), '0', 1);
        addStringAtCommandWithPaddingRight(getT1CTLSTRNLIM(), '0', 8);
        addStringAtCommandWithPaddingRight(getT1CTLSFLRLIM(), '0', 8);
        addStringAtCommandWithPaddingRight(getT1CTLSCVMLIM(), '0', 8);
        addStringAtCommandWithPaddingRight(getT1CTLSAPPVER(), '0', 4);
        addStringAtCommandWithPaddingRight(getT1RUF1(), '0', 1);
        addStringAtCommandWithPaddingRight(getT1TDOLDEF(), '0', 40);
        addStringAtCommandWithPaddingRight(getT1DDOLDEF(), '0', 40);
        addStringAtCommandWithPaddingRight(getT1ARCOFFLN(), '0', 8);

        // The block is closed before command is read; returning earlier would give an unfinished
        // command.
        stopCommandBlockWithOffset();
        return this.command;
    }



}
