/*
 * Holds one transaction type entry (numeric id, label and TransTypeEnum value) and moves it across
 * Android Parcels. writeToParcel and readFromParcel must keep the same field order: int id, string
 * label, then an int for the enum. Lombok generates the builder, the all-args constructor, the
 * accessors, equals and hashCode.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.calnolio.payment.domain.enums.TransTypeEnum;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Builder
@AllArgsConstructor
@Data
public class TransactionTypeInfo implements Parcelable {
    private int id;
    private String appLabel;
    private TransTypeEnum transTypeEnum;

    protected TransactionTypeInfo(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        this.id = in.readInt();
        this.appLabel = in.readString();
        int tmpTransTypeEnum = in.readInt();
        // The enum travels as its ordinal, so both sides need TransTypeEnum declared in the same
        // order. For example, DEBIT writes 1 and values()[1] gives DEBIT back, while null writes
        // -1 and reads back as null.
        this.transTypeEnum = tmpTransTypeEnum == -1 ? null : TransTypeEnum.values()[tmpTransTypeEnum];
    }

    public static final Creator<TransactionTypeInfo> CREATOR = new Creator<TransactionTypeInfo>() {
        @Override
        public TransactionTypeInfo createFromParcel(final Parcel in) {
            return new TransactionTypeInfo(in);
        }

        @Override
        public TransactionTypeInfo[] newArray(final int size) {
            return new TransactionTypeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.appLabel);
        dest.writeInt(transTypeEnum == null ? -1 : transTypeEnum.ordinal());
    }
}
