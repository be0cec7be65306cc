/*
 * Holds one candidate card application (label, aid, transaction type, CVV and PIN flags) and
 * carries it across Android Parcels. writeToParcel writes five values in a fixed order, and
 * CREATOR rebuilds an instance through the protected constructor, which reads them back in that
 * order. ALPHA_COMPARATOR sorts instances by label, ignoring case.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.calnolio.payment.domain.enums.TransTypeEnum;

import java.util.Comparator;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * Stores brand's candidate app info.
 */
@Data
@Builder
@AllArgsConstructor
public class CandidateAppInfo implements Parcelable {

    /**
     * The literals 00 and 01 are octal but equal plain 0 and 1.
     */
    public final static byte BYTE_ZERO = 00;
    public final static byte BYTE_ONE = 01;
    private final static byte FALSE_VALUE = 00;
    private final static int INVALID_INDEX = -1;

    public static Comparator<CandidateAppInfo> ALPHA_COMPARATOR = new Comparator<CandidateAppInfo>() {
        @Override
        public int compare(CandidateAppInfo candidateAppInfo, CandidateAppInfo t1) {
            // A null appLabel on either instance makes this comparison throw NullPointerException.
            return candidateAppInfo.appLabel.compareToIgnoreCase(t1.appLabel);
        }
    };

    //the name of the card application
    private String appLabel;
    private String aid;
    private TransTypeEnum transTypeEnum;

    private boolean promptCvv;
    //if card require a pin for the transaction
    private boolean pinRequired;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appLabel);
        dest.writeString(this.aid);
        // The enum is stored by ordinal, with -1 for null, so reordering TransTypeEnum constants
        // changes what earlier parcels read back as.
        dest.writeInt(this.transTypeEnum == null ? -1 : this.transTypeEnum.ordinal());
        dest.writeByte(this.promptCvv ? BYTE_ONE : BYTE_ZERO);
        dest.writeByte(this.pinRequired ? BYTE_ONE : BYTE_ZERO);
    }

    protected CandidateAppInfo(Parcel in) {
       readFromParcel(in);
    }

    /***
     * Reads the state from the Parcel
     * @param in - Parcel to read data from
     */
    public void readFromParcel(Parcel in) {
        // Reads must follow exactly the order writeToParcel used, or values land in the wrong
        // fields.
        this.appLabel = in.readString();
        this.aid = in.readString();
        int tmpTransTypeEnum = in.readInt();
        this.transTypeEnum = tmpTransTypeEnum == -1 ? null : TransTypeEnum.values()[tmpTransTypeEnum];
        // Any nonzero byte reads as true, not only 1.
        this.promptCvv = in.readByte() != FALSE_VALUE;
        this.pinRequired = in.readByte() != FALSE_VALUE;
    }

    /***
     * Reflection of CREATOR for Parcelable
     */
    public static final Parcelable.Creator<CandidateAppInfo> CREATOR = new Parcelable.Creator<CandidateAppInfo>() {
        @Override
        public CandidateAppInfo createFromParcel(Parcel source) {
            return new CandidateAppInfo(source);
        }

        @Override
        public CandidateAppInfo[] newArray(int size) {
            return new CandidateAppInfo[size];
        }
    };
}
