/*
 * Holds an installment plan, a count and whether interest applies, as a Parcelable that writes and
 * reads the int first and then the flag. Lombok provides the constructors and accessors, and
 * CREATOR rebuilds instances from a Parcel.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@NoArgsConstructor
public class Installment implements Parcelable {
    private int count;
    private boolean withInterest;

    public static final Parcelable.Creator<Installment> CREATOR = new Parcelable.Creator<Installment>() {
        @Override
        public Installment createFromParcel(Parcel in) {
            return new Installment(in);
        }

        @Override
        public Installment[] newArray(int size) {
            return new Installment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        // The boolean is stored as one byte, 1 for true and 0 for false, and readFromParcel treats
        // any nonzero byte as true.
        dest.writeByte(withInterest ? (byte) 1 : (byte) 0);
    }

    protected Installment(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        count = in.readInt();
        withInterest = in.readByte() != 0;
    }
}
