/*
 * Holds one EMV table record as plain string fields plus one boolean, and inherits the
 * command-building helpers so that a subclass can turn the fields into a pinpad record. Values go
 * in through the setters and come back unchanged through the getters. Nothing here is checked,
 * trimmed or padded, and unset strings stay null. A subclass's getCommand reads the fields it
 * needs in a fixed order: CapkTableToUpload, for instance, reads TABACQ, TABRECIDX and every T2
 * field, and none of the T1 fields. Widths and padding are applied only at that point.
 */
package stone.tables;

import stone.providers.commands.CommandRequestAbstract;

/**
 * A record of the pinpad's EMV tables: the fields of the AID table (T1) and of the CAPK table
 * (T2). Each table writes its own fields in getCommand.
 */
public abstract class TableAbstract extends CommandRequestAbstract {
    /**
     * Written by CapkTableToUpload in a 2-character field padded on the left with '0', so "7" goes
     * out as "07".
     */
    private String TABACQ;
    /**
     * Also written in the CAPK record as a 2-character field padded on the left with '0', right
     * after TABACQ.
     */
    private String TABRECIDX;
    /**
     * The T1 fields from here through T1ARCOFFLN are stored for the AID record; the CAPK record
     * reads none of them.
     */
    private String T1AID;
    private String T1APPTYPE;
    private String T1DEFLABEL;
    private String T1ICCSTD;
    private String T1APPVER1;
    private String T1APPVER2;
    private String T1APPVER3;
    private String T1TRMCNTRY;
    private String T1TRMCURR;
    private String T1TRMCRREXP;
    private String T1MERCHID;
    private String T1MCC;
    private String T1TRMID;
    private String T1TRMCAPAB;
    private String T1ADDTRMCP;
    private String T1TRMTYP;
    private String T1TACDEF;
    private String T1TACDEN;
    private String T1TACONL;
    private String T1FLRLIMIT;
    private String T1TCC;
    private String T1CTLSZEROAM;
    private String T1CTLSMODE;
    private String T1CTLSTRNLIM;
    private String T1CTLSFLRLIM;
    private String T1CTLSCVMLIM;
    private String T1CTLSAPPVER;
    private String T1RUF1;
    private String T1TDOLDEF;
    private String T1DDOLDEF;
    private String T1ARCOFFLN;
    /**
     * Written in a 10-character field padded on the right with '0', so a shorter value is filled
     * out with trailing zeros.
     */
    private String T2RID;
    /**
     * A 2-character field padded on the left with '0', written just after T2RID.
     */
    private String T2CAPKIDX;
    /**
     * A 2-character field padded on the right with '0', placed between T2CAPKIDX and the
     * exponent's byte count.
     */
    private String T2RUF1;
    /**
     * Hex text. CapkTableToUpload first writes its byte count, length / 2 in one digit, then the
     * value padded on the right to 6 characters. For "112233" the count is 6 / 2 = 3, and the
     * value fills all 6 characters. Integer division drops a half byte, so 5 characters count as
     * 2. The field must be non-null before getCommand, which calls length() on it.
     */
    private String T2EXP;
    /**
     * Hex text. Its byte count goes out in 3 digits, followed by the value padded on the right
     * with '0' to 496 characters. A 256-character modulus gives 256 / 2 = 128, written as "128",
     * then the value and 240 zeros. Like T2EXP, it must be set before getCommand.
     */
    private String T2MOD;
    /**
     * Primitive, so it reads false until set; CapkTableToUpload writes it with addBooleanAtCommand
     * between the modulus and T2CHECKSUM.
     */
    private boolean T2CHKSTAT;
    /**
     * Written as a 40-character field padded on the right with '0'.
     */
    private String T2CHECKSUM;
    /**
     * The last field of the CAPK record, padded on the right with '0' to 42 characters; after it
     * the block is closed with its length.
     */
    private String T2RUF2;

    public String getTABACQ() {
        return TABACQ;
    }

    public void setTABACQ(String TABACQ) {
        this.TABACQ = TABACQ;
    }

    public String getTABRECIDX() {
        return TABRECIDX;
    }

    public void setTABRECIDX(String TABRECIDX) {
        this.TABRECIDX = TABRECIDX;
    }

    public String getT1AID() {
        return T1AID;
    }

    public void setT1AID(String T1AID) {
        this.T1AID = T1AID;
    }

    public String getT1APPTYPE() {
        return T1APPTYPE;
    }

    public void setT1APPTYPE(String T1APPTYPE) {
        this.T1APPTYPE = T1APPTYPE;
    }

    public String getT1DEFLABEL() {
        return T1DEFLABEL;
    }

    public void setT1DEFLABEL(String T1DEFLABEL) {
        this.T1DEFLABEL = T1DEFLABEL;
    }

    public String getT1ICCSTD() {
        return T1ICCSTD;
    }

    public void setT1ICCSTD(String T1ICCSTD) {
        this.T1ICCSTD = T1ICCSTD;
    }

    public String getT1APPVER1() {
        return T1APPVER1;
    }

    public void setT1APPVER1(String T1APPVER1) {
        this.T1APPVER1 = T1APPVER1;
    }

    public String getT1APPVER2() {
        return T1APPVER2;
    }

    public void setT1APPVER2(String T1APPVER2) {
        this.T1APPVER2 = T1APPVER2;
    }

    public String getT1APPVER3() {
        return T1APPVER3;
    }

    public void setT1APPVER3(String T1APPVER3) {
        this.T1APPVER3 = T1APPVER3;
    }

    public String getT1TRMCNTRY() {
        return T1TRMCNTRY;
    }

    public void setT1TRMCNTRY(String T1TRMCNTRY) {
        this.T1TRMCNTRY = T1TRMCNTRY;
    }

    public String getT1TRMCURR() {
        return T1TRMCURR;
    }

    public void setT1TRMCURR(String T1TRMCURR) {
        this.T1TRMCURR = T1TRMCURR;
    }

    public String getT1TRMCRREXP() {
        return T1TRMCRREXP;
    }

    public void setT1TRMCRREXP(String T1TRMCRREXP) {
        this.T1TRMCRREXP = T1TRMCRREXP;
    }

    public String getT1MERCHID() {
        return T1MERCHID;
    }

    public void setT1MERCHID(String T1MERCHID) {
        this.T1MERCHID = T1MERCHID;
    }

    public String getT1MCC() {
        return T1MCC;
    }

    public void setT1MCC(String T1MCC) {
        this.T1MCC = T1MCC;
    }

    public String getT1TRMID() {
        return T1TRMID;
    }

    public void setT1TRMID(String T1TRMID) {
        this.T1TRMID = T1TRMID;
    }

    public String getT1TRMCAPAB() {
        return T1TRMCAPAB;
    }

    public void setT1TRMCAPAB(String T1TRMCAPAB) {
        this.T1TRMCAPAB = T1TRMCAPAB;
    }

    public String getT1ADDTRMCP() {
        return T1ADDTRMCP;
    }

    public void setT1ADDTRMCP(String T1ADDTRMCP) {
        this.T1ADDTRMCP = T1ADDTRMCP;
    }

    public String getT1TRMTYP() {
        return T1TRMTYP;
    }

    public void setT1TRMTYP(String T1TRMTYP) {
        this.T1TRMTYP = T1TRMTYP;
    }

    public String getT1TACDEF() {
        return T1TACDEF;
    }

    public void setT1TACDEF(String T1TACDEF) {
        this.T1TACDEF = T1TACDEF;
    }

    public String getT1TACDEN() {
        return T1TACDEN;
    }

    public void setT1TACDEN(String T1TACDEN) {
        this.T1TACDEN = T1TACDEN;
    }

    public String getT1TACONL() {
        return T1TACONL;
    }

    public void setT1TACONL(String T1TACONL) {
        this.T1TACONL = T1TACONL;
    }

    public String getT1FLRLIMIT() {
        return T1FLRLIMIT;
    }

    public void setT1FLRLIMIT(String T1FLRLIMIT) {
        this.T1FLRLIMIT = T1FLRLIMIT;
    }

    public String getT1TCC() {
        return T1TCC;
    }

    public void setT1TCC(String T1TCC) {
        this.T1TCC = T1TCC;
    }

    public String getT1CTLSZEROAM() {
        return T1CTLSZEROAM;
    }

    public void setT1CTLSZEROAM(String T1CTLSZEROAM) {
        this.T1CTLSZEROAM = T1CTLSZEROAM;
    }

    public String getT1CTLSMODE() {
        return T1CTLSMODE;
    }

    public void setT1CTLSMODE(String T1CTLSMODE) {
        this.T1CTLSMODE = T1CTLSMODE;
    }

    public String getT1CTLSTRNLIM() {
        return T1CTLSTRNLIM;
    }

    public void setT1CTLSTRNLIM(String T1CTLSTRNLIM) {
        this.T1CTLSTRNLIM = T1CTLSTRNLIM;
    }

    public String getT1CTLSFLRLIM() {
        return T1CTLSFLRLIM;
    }

    public void setT1CTLSFLRLIM(String T1CTLSFLRLIM) {
        this.T1CTLSFLRLIM = T1CTLSFLRLIM;
    }

    public String getT1CTLSCVMLIM() {
        return T1CTLSCVMLIM;
    }

    public void setT1CTLSCVMLIM(String T1CTLSCVMLIM) {
        this.T1CTLSCVMLIM = T1CTLSCVMLIM;
    }

    public String getT1CTLSAPPVER() {
        return T1CTLSAPPVER;
    }

    public void setT1CTLSAPPVER(String T1CTLSAPPVER) {
        this.T1CTLSAPPVER = T1CTLSAPPVER;
    }

    public String getT1RUF1() {
        return T1RUF1;
    }

    public void setT1RUF1(String T1RUF1) {
        this.T1RUF1 = T1RUF1;
    }

    public String getT1TDOLDEF() {
        return T1TDOLDEF;
    }

    public void setT1TDOLDEF(String T1TDOLDEF) {
        this.T1TDOLDEF = T1TDOLDEF;
    }

    public String getT1DDOLDEF() {
        return T1DDOLDEF;
    }

    public void setT1DDOLDEF(String T1DDOLDEF) {
        this.T1DDOLDEF = T1DDOLDEF;
    }

    public String getT1ARCOFFLN() {
        return T1ARCOFFLN;
    }

    public void setT1ARCOFFLN(String T1ARCOFFLN) {
        this.T1ARCOFFLN = T1ARCOFFLN;
    }

    public String getT2RID() {
        return T2RID;
    }

    public void setT2RID(String T2RID) {
        this.T2RID = T2RID;
    }

    public String getT2CAPKIDX() {
        return T2CAPKIDX;
    }

    public void setT2CAPKIDX(String T2CAPKIDX) {
        this.T2CAPKIDX = T2CAPKIDX;
    }

    public String getT2RUF1() {
        return T2RUF1;
    }

    public void setT2RUF1(String T2RUF1) {
        this.T2RUF1 = T2RUF1;
    }

    public String getT2EXP() {
        return T2EXP;
    }

    public void setT2EXP(String T2EXP) {
        this.T2EXP = T2EXP;
    }

    public String getT2MOD() {
        return T2MOD;
    }

    public void setT2MOD(String T2MOD) {
        this.T2MOD = T2MOD;
    }

    public boolean isT2CHKSTAT() {
        return T2CHKSTAT;
    }

    public void setT2CHKSTAT(boolean T2CHKSTAT) {
        this.T2CHKSTAT = T2CHKSTAT;
    }

    public String getT2CHECKSUM() {
        return T2CHECKSUM;
    }

    public void setT2CHECKSUM(String T2CHECKSUM) {
        this.T2CHECKSUM = T2CHECKSUM;
    }

    public String getT2RUF2() {
        return T2RUF2;
    }

    public void setT2RUF2(String T2RUF2) {
        this.T2RUF2 = T2RUF2;
    }
}
