package stone.application.keytable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One CA public key record as Gson reads it from the bundled capks JSON. Every field is a String;
 * a missing checkSum stays null.
 */
public class CapkEntry {
    @SerializedName("AcquirerNumber")
    @Expose
    public String acquirerNumber;
    @SerializedName("RecordIndex")
    @Expose
    public String recordIndex;
    @SerializedName("Rid")
    @Expose
    public String rid;
    @SerializedName("KeyId")
    @Expose
    public String keyId;
    @SerializedName("Exponent")
    @Expose
    public String exponent;
    @SerializedName("ExponentLen")
    @Expose
    public String exponentLen;
    @SerializedName("Modul")
    @Expose
    public String modul;
    @SerializedName("ModulLen")
    @Expose
    public String modulLen;
    @SerializedName("CheckSum")
    @Expose
    public String checkSum;
    @SerializedName("ExpDate")
    @Expose
    public String expDate;
}
