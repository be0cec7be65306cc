package stone.providers.commands.goc;

import stone.providers.commands.CommandRequestAbstract;

/**
 * Builds the GOC request as three blocks: the transaction parameters, then tags1 with its byte
 * count, then tags2 with its byte count.
 */
public class GocRequestCommand extends CommandRequestAbstract {
    //Mandatory Parameters
    Long amount;                  /* Transaction amount. Must be greater than zero or
                                               though manual PIN entry cannot be used. */
    Long cashback;                /* Cashback amount */
    /**
     * These flags are primitives, so the Boolean setters throw NullPointerException when given
     * null.
     */
    boolean exclist;              /* Indicates acceptance or not of exclusion list */
    boolean connect;              /* Indicates wheter or not contactless card is allowed on acceptance markets (true or false) */
    Integer ruf = 0;

    //MK/SAK and DUKPT Parameters
    Long method;                  /* Indicates if MK/SK or DUKPT os being used and PIN method to be applied */
    public final int METHOD_MK_WK_DES_PIN = 0;   /* 0x00 – MK/SK, ISO format 0 and DES key */
    public final int METHOD_MK_WK_TDES_PIN = 1;  /* 0x01 – MK/SK, ISO format 0 and TDES key */
    public final int METHOD_DUKPT_DES_PIN = 2;   /* 0x02 – DUKPT, ISO format 0 and DES key */
    public final int METHOD_DUKPT_TDES_PIN = 3;  /* 0x03 – DUKPT, ISO format 0 and TDES key */
    Long keydix;                  /* For MK/SK: Index of MK to be used No. of bytes: 2
                                                    For DUKPT: Index of cryptographic key */
    String wkenc;                 /* For M K/SK: WK encoded (hexa, ASCII) No. of bytes: 32
                                         For DUKPT: Not on use— value ignored */

    // Risk Management Parameters
    boolean riskman;              /* It indicates if the Risk Manegement will be performed by the POS or not. */
    String flrlimit;              /* It indicates floor limit to be controlled by the POS (ASCII char) */
    Integer tpbrs;                /* It indicates the minimum percentage of random selection for Debit transactions above the floor limit (ASCII char) */
    String tvbrs;                 /* It indicates value to be checked for random selection for Debit Transaction above the floor limit (ASCII char) */
    Integer mtpbrs;               /* It indicates the maximum percentage of random selection for Debit transactions under the floor limit (ASCII char) */

    // Debit Parameters
    Long acrprTransactionType;    /* Transaction type to be assigned to card. If value is less than 01 transaction type
                                               specified in the card will be used (DUKPT) */
    boolean acrprBypassPin;               /* Informs if PIN on link can be bypassed (“Y” – yes; “N” – No (DUKPT) */
    String acrprPinMsg;
    String acrprPinMsg2;

    String tags1;    // Lista de tags para envio, deve vir sem tamanho
    String tags2;    // Lista de Cne’s que se espera em resposta, passar apenas os tags presentes no comando GCC deve vir sem o tamanho

    Integer gcrAcqidx;


    public GocRequestCommand() {
        this.commandId = "GOC";
    }
    @Override
    public String getCommand() {
        addStringAtCommand(getCommandId());
        startCommandBlock();

        // Amount and cashback are sent as 12-digit fields.
        addLongAtCommand(getAmount(), 12);
        addLongAtCommand(getCashback(), 12);
        addBooleanAtCommand(getExclist());
        addBooleanAtCommand(getConnect());
        addIntAtCommand(ruf, 1);
        addLongAtCommand(getMethod(),0);
        addLongAtCommand(getKeydix(), 2);
        // The working key is right-padded with '0' to 32 characters.
        addStringAtCommandWithPaddingRight(getWkenc(),'0',32);
        addBooleanAtCommand(getRiskman());
        // Padding here is on the left, so "150" goes out as "00000150".
        addStringAtCommandWithPaddingLeft(getFlrlimit(),'0',8);
        addLongAtCommand(getTpbrs(), 2);
        addStringAtCommandWithPaddingLeft(getTvbrs(),'0',8);
        addLongAtCommand(getMtpbrs(), 2);
        // gcrAcqidx is compared after unboxing, so it must be set before building or this line
        // throws NullPointerException. The 3-digit value that follows is the length of the section
        // after it: 3 for debit (2-digit type + 1 flag), 32 for credit, 0 when neither applies.
        if (getGcrAcqidx() == 1) {
            //Debit option selected
            addLongAtCommand(3,3);
            addLongAtCommand(getAcrprTransactionType(), 2);
            addBooleanAtCommand(getAcrprBypassPin());
        } else if (getGcrAcqidx() == 2) {
            //Credit option selected
            addLongAtCommand(32,3);
            // Without a second PIN message the first one fills the whole 32-character credit
            // section; otherwise each takes 16 characters. Both are padded with spaces.
            if(getAcrprPinmsg2() == null) {
                addStringAtCommandWithPaddingRight(getAcrprPinmsg(), ' ', 32);
            }else{
                addStringAtCommandWithPaddingRight(getAcrprPinmsg(), ' ', 16);
                addStringAtCommandWithPaddingRight(getAcrprPinmsg2(), ' ', 16);
            }
        }else{
            //none selected;
            addLongAtCommand(0,3);
        }
        stopCommandBlock();

        // The length counts bytes of a hex string, two characters per byte, so "9F029F03" (8
        // characters) is sent as 4 in three digits. A null tags1 is replaced with "" on this
        // object, so the field stays "" afterwards and the length is 0.
        startCommandBlock();
        int tamanho1 = 0;
        if (getTags1() != null) {
            tamanho1 = getTags1().length() / 2;
        }else {
            this.setTags1("");
        }
        addLongAtCommand(tamanho1,3);
        addStringAtCommand(getTags1());

        stopCommandBlock();

        // Same rule as tags1: the byte count is half the hex length, and null becomes "" on this
        // object.
        startCommandBlock();
        int tamanho2 = 0;
        if (getTags2() != null) {
            tamanho2 = getTags2().length() / 2;
        }else {
            this.setTags2("");
        }
        addLongAtCommand(tamanho2,3);
        addStringAtCommand(getTags2());
        stopCommandBlock();

        return command;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Long getCashback() {
        return cashback;
    }

    public void setCashback(Long cashback) {
        this.cashback = cashback;
    }

    public Boolean getExclist() {
        return exclist;
    }

    public void setExclist(Boolean exclist) {
        this.exclist = exclist;
    }

    public Boolean getConnect() {
        return connect;
    }

    public void setConnect(Boolean connect) {
        this.connect = connect;
    }

    public Long getMethod() {
        return method;
    }

    public void setMethod(Long method) {
        this.method = method;
    }

    public Integer getRuf() {
        return ruf;
    }

    public void setRuf(Integer ruf) {
        this.ruf = ruf;
    }

    public Long getKeydix() {
        return keydix;
    }

    public void setKeydix(Long keydix) {
        this.keydix = keydix;
    }

    public String getWkenc() {
        return wkenc;
    }

    public void setWkenc(String wkenc) {
        this.wkenc = wkenc;
    }

    public Boolean getRiskman() {
        return riskman;
    }

    public void setRiskman(Boolean riskman) {
        this.riskman = riskman;
    }

    public String getFlrlimit() {
        return flrlimit;
    }

    public void setFlrlimit(String flrlimit) {
        this.flrlimit = flrlimit;
    }

    public Integer getTpbrs() {
        return tpbrs;
    }

    public void setTpbrs(Integer tpbrs) {
        this.tpbrs = tpbrs;
    }

    public String getTvbrs() {
        return tvbrs;
    }

    public void setTvbrs(String tvbrs) {
        this.tvbrs = tvbrs;
    }

    public Integer getMtpbrs() {
        return mtpbrs;
    }

    public void setMtpbrs(Integer mtpbrs) {
        this.mtpbrs = mtpbrs;
    }

    public Long getAcrprTransactionType() {
        return acrprTransactionType;
    }

    public void setAcrprTransactionType(Long acrprTransactionType) {
        this.acrprTransactionType = acrprTransactionType;
    }

    public Boolean getAcrprBypassPin() {
        return acrprBypassPin;
    }

    public void setAcrprBypassPin(Boolean acrprBypassPin) {
        this.acrprBypassPin = acrprBypassPin;
    }

    public String getAcrprPinmsg() {
        return acrprPinMsg;
    }

    public void setAcrprPinMsg(String acrprPinMsg) {
        this.acrprPinMsg = acrprPinMsg;
    }

    public String getAcrprPinmsg2() {
        return acrprPinMsg2;
    }

    public void setAcrprPinMsg2(String acrprPinMsg2){
        this.acrprPinMsg2 = acrprPinMsg2;
    }

    public String getTags1() {
        return tags1;
    }

    public void setTags1(String tags1) {
        this.tags1 = tags1;
    }

    public String getTags2() {
        return tags2;
    }

    public void setTags2(String tags2) {
        this.tags2 = tags2;
    }

    public Integer getGcrAcqidx() {
        return gcrAcqidx;
    }

    public void setGcrAcqidx(Integer gcrAcqidx) {
        this.gcrAcqidx = gcrAcqidx;
    }

    public String getCNE() {
        return CNE;
    }

    /**
     * Fixed tag returned by getCNE; getCommand does not write it.
     */
    private final String CNE = "9F0B";

}
