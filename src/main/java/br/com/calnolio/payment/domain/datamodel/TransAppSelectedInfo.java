/*
 * Carries the brand name, AID and transaction type of a selected payment application, and can be
 * passed between Android components as a Parcelable. Writing and reading use the same fixed field
 * order, and CREATOR rebuilds instances through the Parcel constructor.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@EqualsAndHashCode
@Setter
@ToString
@AllArgsConstructor
public class TransAppSelectedInfo implements Parcelable {

    @Getter
    private String brandName;
    @Getter
    private String aid;
    @Getter
    private TransactionTypeInfo transactionTypeInfo;

    /**
     * Delegates to readFromParcel so unparceling and refilling an existing instance share one
     * field order.
     */
    protected TransAppSelectedInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static CREATOR by name when unparceling, so it must stay public static
     * final.
     */
    public static final Creator<TransAppSelectedInfo> CREATOR = new Creator<TransAppSelectedInfo>() {
        @Override
        public TransAppSelectedInfo createFromParcel(Parcel in) {
            return new TransAppSelectedInfo(in);
        }

        @Override
        public TransAppSelectedInfo[] newArray(int size) {
            return new TransAppSelectedInfo[size];
        }
    };

    public void readFromParcel(Parcel in) {
        brandName = in.readString();
        aid = in.readString();
        // Uses TransactionTypeInfo's class loader so the nested Parcelable can be resolved.
        transactionTypeInfo = in.readParcelable(TransactionTypeInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel: brandName, aid, then transactionTypeInfo, or fields
        // shift on read.
        dest.writeString(brandName);
        dest.writeString(aid);
        dest.writeParcelable(transactionTypeInfo, flags);
    }
}
