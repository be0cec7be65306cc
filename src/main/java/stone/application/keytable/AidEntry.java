/*
 * Holds one AID record as Gson reads it from the JSON list that TableEntry loads, with each public
 * field filled from the key named in its SerializedName annotation. Every value is kept as a
 * String, so any numeric meaning is applied by the caller. TableEntry builds a plain Gson, which
 * ignores the Expose marks, so they change nothing on that path.
 */
package stone.application.keytable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AidEntry {

    /**
     * Filled from the "Recidx" key but not copied into the Aid that TableEntry.getAidList builds.
     */
    @SerializedName("Recidx")
    @Expose
    public String recidx;
    /**
     * Passed to Aid.Builder.withAidLen unchanged as a string, with no check against the actual
     * length of aID.
     */
    @SerializedName("AidLen")
    @Expose
    public String aidLen;
    @SerializedName("AID")
    @Expose
    public String aID;
    @SerializedName("AppName")
    @Expose
    public String appName;
    @SerializedName("Version")
    @Expose
    public String version;
    @SerializedName("MerchantId")
    @Expose
    public String merchantId;
    @SerializedName("AcquirerNumber")
    @Expose
    public String acquirerNumber;
    @SerializedName("TerminalId")
    @Expose
    public String terminalId;
    @SerializedName("MaxTargetPer")
    @Expose
    public String maxTargetPer;
    /**
     * Must hold a decimal integer, because TableEntry.getAidList parses it with Integer.parseInt.
     * A null, empty or non-numeric value throws NumberFormatException and aborts the whole AID
     * list.
     */
    @SerializedName("VelocityCheck")
    @Expose
    public String velocityCheck;
    @SerializedName("FloorLimit")
    @Expose
    public String floorLimit;
    @SerializedName("TerminalType")
    @Expose
    public String terminalType;
    @SerializedName("FloorLimitCheck")
    @Expose
    public String floorLimitCheck;
    @SerializedName("Threshold")
    @Expose
    public String threshold;
    @SerializedName("CTLSZEROAM")
    @Expose
    public String cTLSZEROAM;
    @SerializedName("TCC")
    @Expose
    public String tCC;
    /**
     * Parsed with Integer.parseInt in TableEntry.getAidList, so "1" becomes 1 and a value such as
     * "01" also becomes 1. A missing key leaves null and makes the parse throw.
     */
    @SerializedName("Priority")
    @Expose
    public String priority;
    @SerializedName("TerminalCapabilities")
    @Expose
    public String terminalCapabilities;
    @SerializedName("AdditionalTerminalCapabilities")
    @Expose
    public String additionalTerminalCapabilities;
    @SerializedName("TargetPer")
    @Expose
    public String targetPer;
    /**
     * Parsed with Integer.parseInt into the Aid selection flag, so it must be a plain decimal
     * number or the list build fails.
     */
    @SerializedName("SelFlag")
    @Expose
    public String selFlag;
    @SerializedName("RiskMainData")
    @Expose
    public String riskMainData;
    @SerializedName("BrandId")
    @Expose
    public String brandId;
    /**
     * The fourth field that TableEntry parses as an integer, under the same rule as selFlag and
     * priority.
     */
    @SerializedName("RandTransSel")
    @Expose
    public String randTransSel;
    @SerializedName("ApplicationType")
    @Expose
    public String applicationType;
    @SerializedName("tDol")
    @Expose
    public String tDol;
    @SerializedName("dDol")
    @Expose
    public String dDol;
    @SerializedName("TACDenial")
    @Expose
    public String tACDenial;
    @SerializedName("TACOnline")
    @Expose
    public String tACOnline;
    @SerializedName("TACDefault")
    @Expose
    public String tACDefault;
    @SerializedName("TerminalCurrencyCode")
    @Expose
    public String terminalCurrencyCode;
    @SerializedName("TerminalCurrencyExponent")
    @Expose
    public String terminalCurrencyExponent;
    @SerializedName("TerminalCountry")
    @Expose
    public String terminalCountry;
    @SerializedName("CTLSAPPVER")
    @Expose
    public String cTLSAPPVER;
    @SerializedName("Mcc")
    @Expose
    public String mcc;
    @SerializedName("CTLSFLRLIM")
    @Expose
    public String cTLSFLRLIM;
    @SerializedName("CTLSCVMLIM")
    @Expose
    public String cTLSCVMLIM;
    @SerializedName("CTLSMODE")
    @Expose
    public String cTLSMODE;
    @SerializedName("CTLSTRNLIM")
    @Expose
    public String cTLSTRNLIM;
}
