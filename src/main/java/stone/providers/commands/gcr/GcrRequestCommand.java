/*
 * Builds the GCR request string sent to the terminal, asking which applications it holds. A caller
 * creates it with the current table version, fills the app type, amount and optional app
 * identifiers through the setters, then calls getCommand. That method writes the command id, opens
 * a block, appends fixed-width fields in a set order, and closes the block. The date and time are
 * stamped at the moment getCommand runs, not taken from the date field.
 */
package stone.providers.commands.gcr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import stone.providers.commands.CommandRequestAbstract;

public class GcrRequestCommand extends CommandRequestAbstract {

    /**
     * Tipo da aplicação a obter informações:
     * Debito ou Credito
     */
    Integer apptypreq;

    /**
     * Versão Atual da tabela de Aids
     */
    private String tableVersion;

    /**
     * Reservado para futuro uso
     */
    String acqidxreq;

    /**
     * Valor estimado da transação
     */
    Long amount;

    /**
     * Identificação da data
     */
    String date;

    /**
     * Quantidade de indicativos de aplicação na lista (RIDS/AIDS)
     */
    String qtdapp;

    boolean ctlson;

    /**
     * Lista de valores idApp
     */
    List<Integer> idappList;

    String time;

    /**
     * The identifier list starts empty, so getCommand writes a count of zero and no identifiers
     * unless callers add some.
     */
    public GcrRequestCommand(String tableVersion) {
        this.tableVersion = tableVersion;
        this.commandId = "GCR";
        idappList = new ArrayList<Integer>();
    }

    @Override
    public String getCommand() {
        SimpleDateFormat dataFormatada = new SimpleDateFormat("yyMMdd");
        SimpleDateFormat hourFormat = new SimpleDateFormat("HHmmss");
        // A single Date feeds both formats, so the date and time fields describe the same instant
        // even across midnight.
        Date dateActual = Calendar.getInstance().getTime();

        addStringAtCommand(getCommandId());
        startCommandBlock();

        addStringAtCommandWithPaddingLeft("8",'0',2);
        addIntAtCommand(getApptypreq(),2);
        addLongAtCommand(getAmount(), 12);
        addStringAtCommand(dataFormatada.format(dateActual));
        addStringAtCommand(hourFormat.format(dateActual));
        // The table version is given a width of 10 and a pad character of '0', so a short version
        // such as "12" fills the whole width.
        addStringAtCommandWithPaddingLeft(this.tableVersion,'0',10);

        // The count comes from the list's size, not from qtdapp. Three identifiers write a count
        // of 3 followed by three width-4 values, 12 characters in total.
        addIntAtCommand(idappList.size(),2);

        for (Integer currentIntegerToAdd : idappList) {
            addIntAtCommand(currentIntegerToAdd, 4);
        }
        stopCommandBlock();
        return command;
    }

    public String getAcqidxreq() {
        return acqidxreq;
    }

    public void setAcqidxreq(String acqidxreq) {
        this.acqidxreq = acqidxreq;
    }

    public Integer getApptypreq() {
        return apptypreq;
    }

    /**
     * Integer.parseInt throws NumberFormatException on text that is not a plain integer, so "01"
     * is stored as 1.
     */
    public void setApptypreq(String apptypreq) {
        this.apptypreq = Integer.parseInt(apptypreq);
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQtdapp() {
        return qtdapp;
    }

    public void setQtdapp(String qtdapp) {
        this.qtdapp = qtdapp;
    }

    /**
     * Returns the live list, so identifiers added through it appear in the next getCommand.
     */
    public List<Integer> getIdappList() {
        return idappList;
    }

    /**
     * Passing null here makes getCommand throw when it reads the list size.
     */
    public void setIdappList(List<Integer> idappList) {
        this.idappList = idappList;
    }

    public Boolean getCtlson() {
        return ctlson;
    }

    public void setCtlson(Boolean ctlson) {
        this.ctlson = ctlson;
    }
}
