/*
 * Loads EMV tables into a pinpad over one request/response channel built from the pinpad's
 * streams. loadTables sends TLI with the stored table version. If the pinpad accepts it or reports
 * different tables, it uploads every AID row and then every CAPK row, one TLR each, and finishes
 * with TLE. Each step writes a request and reads the next response before going on. An unexpected
 * status adds UNEXPECTED_STATUS_COMMAND to the caller's error list and throws, which stops all
 * later steps.
 */
package stone.providers.controllers;

import android.content.Context;

import java.util.List;

import stone.application.enums.ErrorsEnum;
import stone.application.keytable.AidEntry;
import stone.application.keytable.CapkEntry;
import stone.application.keytable.TableEntry;
import stone.providers.CommandReader;
import stone.providers.commands.CommandWriter;
import stone.providers.commands.StatusCommand;
import stone.providers.commands.tle.TleRequestCommand;
import stone.providers.commands.tle.TleResponseCommand;
import stone.providers.commands.tli.TliRequestCommand;
import stone.providers.commands.tli.TliResponseCommand;
import stone.providers.commands.tlr.TlrRequestCommand;
import stone.providers.commands.tlr.TlrResponseCommand;
import stone.tables.AidTableToUpload;
import stone.tables.CapkTableToUpload;
import stone.utils.PinpadObject;
import stone.utils.Stone;

public class LoadTablesController  {

    private final CommandWriter commandWriter;
    private final CommandReader commandReader;
    /**
     * The caller owns this list; this class only appends to it and never clears it, so entries
     * from earlier work remain.
     */
    private final List<ErrorsEnum> errorsList;
    private final Context context;

    public LoadTablesController(PinpadObject pinpadObject, List<ErrorsEnum> errorsList, Context context) {
        // Writer and reader wrap the same pinpad streams, so every writeRequest must be followed
        // by getResponse before the next request. Otherwise a reply would be read against the
        // wrong command.
        commandWriter = new CommandWriter(pinpadObject.getInputStream(), pinpadObject.getOutPutStream(), null);
        commandReader = new CommandReader(null, pinpadObject.getInputStream(), pinpadObject.getOutPutStream());
        this.errorsList = errorsList;
        this.context = context;
    }

    public void loadTables() throws Exception {

        TliRequestCommand requestCommand = new TliRequestCommand(Stone.getTablesVersion(context));
        commandWriter.writeRequest(requestCommand);
        // The cast assumes the next reply is a TLI response; any other response type raises
        // ClassCastException.
        TliResponseCommand responseCommand = (TliResponseCommand) commandReader.getResponse();

        // Both success and DIFFERENT_TABLES_EMV lead to a full upload of every row. Any other
        // status stops the method before a row is sent.
        if (responseCommand.sucessInRequest() || (responseCommand.getStatus() == StatusCommand.DIFFERENT_TABLES_EMV)) {
            TableEntry tableEntry = new TableEntry(context);
            // All AID rows go before any CAPK row. A row that fails throws, which skips the
            // remaining rows and TLE.
            for (AidEntry entry : tableEntry.getAidEntryList()) {
                uploadCurrentRowAid(entry);
            }
            for (CapkEntry entry : tableEntry.getCapkEntryList()) {
                uploadCurrentRowCapk(entry);
            }
        }else {
            errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND);
            throw new Exception("LoadTables: Error on TLI.");
        }

        // TLE is reached only after every row has been accepted.
        TleRequestCommand requestCommandTle = new TleRequestCommand();
        commandWriter.writeRequest(requestCommandTle);
        TleResponseCommand responseCommandTle = (TleResponseCommand) commandReader.getResponse();
        if (!responseCommandTle.sucessInRequest()){
            errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND);
            throw new Exception("LoadTables: Error on TLE.");
        }
    }

    /**
     * Copies one CAPK entry into a CapkTableToUpload and fills its reserved fields with zeros. It
     * sends the row as its own TLR and throws on a rejected status.
     */
    private void uploadCurrentRowCapk(CapkEntry capkEntry) throws Exception {

        TlrRequestCommand requestCommandTlr = new TlrRequestCommand();

        CapkTableToUpload capkTableToUpload = new CapkTableToUpload();
        capkTableToUpload.setTABACQ(capkEntry.acquirerNumber);
        capkTableToUpload.setTABRECIDX(capkEntry.recordIndex);

        capkTableToUpload.setT2RID(capkEntry.rid);
        capkTableToUpload.setT2CAPKIDX(capkEntry.keyId);
        capkTableToUpload.setT2RUF1("00");
        capkTableToUpload.setT2EXP(capkEntry.exponent);
        capkTableToUpload.setT2MOD(capkEntry.modul);

        // The check-status flag tells whether a real checksum follows. Without one, forty zero
        // characters fill the field so its width stays fixed.
        if (capkEntry.checkSum != null) {
            capkTableToUpload.setT2CHKSTAT(true);
            capkTableToUpload.setT2CHECKSUM(capkEntry.checkSum);
        } else {
            capkTableToUpload.setT2CHKSTAT(false);
            capkTableToUpload.setT2CHECKSUM("0000000000000000000000000000000000000000");
        }

        capkTableToUpload.setT2RUF2("000000000000000000000000000000000000000000");

        requestCommandTlr.capkTableToUploadList.add(capkTableToUpload);
        commandWriter.writeRequest(requestCommandTlr);
        TlrResponseCommand responseCommandTlr = (TlrResponseCommand) commandReader.getResponse();
        if (!responseCommandTlr.sucessInRequest()){
            errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND);
            throw new Exception("LoadTables: Error on up CAPK.");
        }

    }

    /**
     * Builds one AID row for a single TLR. Identity and EMV parameters come from the entry, while
     * the remaining fields are fixed literals. Because those literals are shared, editing one here
     * changes every AID uploaded.
     */
    private void uploadCurrentRowAid(AidEntry aidEntry) throws Exception {

        TlrRequestCommand requestCommandTlr = new TlrRequestCommand();

        AidTableToUpload aidTableToUpload = new AidTableToUpload();

        aidTableToUpload.setTABACQ(aidEntry.acquirerNumber);
        aidTableToUpload.setTABRECIDX(aidEntry.recidx);
        aidTableToUpload.setT1AID(aidEntry.aID);


        aidTableToUpload.setT1APPTYPE(aidEntry.applicationType);
        aidTableToUpload.setT1DEFLABEL(aidEntry.appName);
        aidTableToUpload.setT1ICCSTD("03");
        aidTableToUpload.setT1APPVER1("0002");
        aidTableToUpload.setT1APPVER2("0002");
        aidTableToUpload.setT1APPVER3("0000");
        aidTableToUpload.setT1TRMCNTRY(aidEntry.terminalCountry);
        aidTableToUpload.setT1TRMCURR(aidEntry.terminalCurrencyCode);
        aidTableToUpload.setT1TRMCRREXP(aidEntry.terminalCurrencyExponent);
        aidTableToUpload.setT1MERCHID("020000080750001");
        aidTableToUpload.setT1MCC("0000");
        aidTableToUpload.setT1TRMID("0");
        aidTableToUpload.setT1TRMCAPAB(aidEntry.terminalCapabilities);
        aidTableToUpload.setT1ADDTRMCP(aidEntry.additionalTerminalCapabilities);
        aidTableToUpload.setT1TRMTYP(aidEntry.terminalType);
        aidTableToUpload.setT1TACDEF(aidEntry.tACDefault);
        aidTableToUpload.setT1TACDEN(aidEntry.tACDenial);
        aidTableToUpload.setT1TACONL(aidEntry.tACOnline);
        aidTableToUpload.setT1FLRLIMIT(aidEntry.floorLimit);
        aidTableToUpload.setT1TCC(aidEntry.tCC);
        aidTableToUpload.setT1CTLSZEROAM(aidEntry.cTLSZEROAM);
        aidTableToUpload.setT1CTLSMODE(aidEntry.cTLSMODE);
        aidTableToUpload.setT1CTLSTRNLIM(aidEntry.cTLSTRNLIM);
        aidTableToUpload.setT1CTLSFLRLIM(aidEntry.cTLSFLRLIM);
        aidTableToUpload.setT1CTLSCVMLIM(aidEntry.cTLSCVMLIM);
        aidTableToUpload.setT1CTLSAPPVER(aidEntry.cTLSAPPVER);
        aidTableToUpload.setT1RUF1("0");
        aidTableToUpload.setT1TDOLDEF(aidEntry.tDol);
        aidTableToUpload.setT1DDOLDEF(aidEntry.dDol);
        aidTableToUpload.setT1ARCOFFLN("Y1Z1Y3Z3");

        // Each TLR carries exactly one row, so a table with n AIDs costs n round trips to the
        // pinpad.
        requestCommandTlr.aidTableToUploadList.add(aidTableToUpload);
        commandWriter.writeRequest(requestCommandTlr);
        TlrResponseCommand responseCommandTlr = (TlrResponseCommand) commandReader.getResponse();
        if (!responseCommandTlr.sucessInRequest()){
            errorsList.add(ErrorsEnum.UNEXPECTED_STATUS_COMMAND);
            throw new Exception("LoadTables: Error on up AID.");
        }

    }
}
