package stone.providers.commands.goc;

import stone.providers.commands.CommandResponseAbstract;
import stone.utils.LogUtils;

public class GocResponseCommand extends CommandResponseAbstract {
    private int decision; /* Decision
                                           0x00 – error on start transaction
                                           0x01 – transaction denied by the card
                                           0x02 – transaction approved by card
                                        0x03 – Online by terminal
                                        0x04 – Online forced by card
                                        0x05 – Quick chip transaction */
    private boolean signature; /* Indicates if signature will be required */
    private boolean pinOffline; /* Indicates if PIN Offline has been entered or not */
    private int errorsPinOffline; /* Indicates the number of fallback errors happened during offline PIN
                                                 elapsed time or not (true or false, respectively)*/
    private boolean pinBlocked; /* Indicates whether or not has been entered.
                                                Returns true only when PIN needs to be entered and was blocked */
    private boolean pinOnline; /* Indicates if PIN Online has elapsed time or not (true or false,
                                                respectively) */
    private String pinBlk; /* PIN block in RSA (encripted) format or MK/WK(encripted) maximum of 8 digits */
    private String keySerialNumber; /* KSN – 10 bytes */
    private int emvDataLength; /* Indicates the data size from EMV container */
    private String emvData; /* EMV container for future needs */
    private int acquirerLength; /* Acquirer field length */


    /**
     * Backed by "native-lib", which is loaded once when the class is initialized. If the library
     * cannot be loaded, the class cannot be used at all.
     */
    public native String getCvmHex(String s);
    static {
        System.loadLibrary("native-lib");
    }


    /**
     * Layout after a 3-digit length: decision 1, signature flag, offline PIN flag, offline PIN
     * error count 1, blocked flag, online flag, PIN block 16, KSN 20, EMV length 3, EMV data,
     * acquirer length 3.
     */
    public GocResponseCommand(String response) {
        super(response);
        try {
            this.commandLength = readInt(3);
            this.decision = readInt(1);
            this.signature = readBoolean();
            this.pinOffline = readBoolean();
            this.errorsPinOffline = readInt(1);
            this.pinBlocked = readBoolean();
            this.pinOnline = readBoolean();
            this.pinBlk = readString(16);
            this.keySerialNumber = readString(20);
            this.emvDataLength = readInt(3);
            // The EMV length counts bytes, sent as two hex characters each, so a length of 64
            // reads 128 characters. Zero leaves emvData null, and acquirerLength is then read
            // directly after the length.
            if (emvDataLength > 0){
                this.emvData = readString(emvDataLength * 2);
            }else{
                this.emvData = null;
            }
            this.acquirerLength = readInt(3);
        } catch (Exception e) {
            LogUtils.logeInternal("Erro", "Error in GocResponse constructor", e);
        }
    }

    public int getDecision() {
        return decision;
    }

    public boolean isSignature() {
        return signature;
    }

    public boolean isPinOffline() {
        return pinOffline;
    }

    public int getErrorsPinOffline() {
        return errorsPinOffline;
    }

    public boolean isPinBlocked() {
        return pinBlocked;
    }

    public boolean isPinOnline() {
        return pinOnline;
    }

    public String getPinBlk() {
        return pinBlk;
    }

    public String getKeySerialNumber() {
        return keySerialNumber;
    }

    public int getEmvDataLength() {
        return emvDataLength;
    }

    public String getEmvData() {
        return emvData;
    }

    public int getAcquirerLength() {
        return acquirerLength;
    }

    @Override
    public String toString() {
        return "GocResponseCommand{" +
                "decision=" + decision +
                ", signature=" + signature +
                ", pinOffline=" + pinOffline +
                ", errorsPinOffline=" + errorsPinOffline +
                ", pinBlocked=" + pinBlocked +
                ", pinOnline=" + pinOnline +
                ", pinBlk='" + pinBlk + '\'' +
                ", keySerialNumber='" + keySerialNumber + '\'' +
                ", emvDataLength=" + emvDataLength +
                ", emvData='" + emvData + '\'' +
                ", acquirerLength=" + acquirerLength +
                '}';
    }

    // Extracts the CVM from the EMV data via the native library; null on failure
    public String getCvm(){
        // When there was no EMV data, emvData is null and is passed to the native call as is. Only
        // Exceptions are caught and turned into a null result; Errors from the native call still
        // propagate.
        String cvmHex = null;
        try {
            cvmHex = getCvmHex(emvData);
        }catch (Exception e){
            LogUtils.loge("GocResponseCommand", e.getMessage(), e);
        }
        return cvmHex;
    }
}
