/*
 * Wraps a result code, a category code and a message, built through the Lombok builder or
 * constructor and parcelled for transfer between Android processes. The two ints and the string
 * are written and read in the same order, and the Parcel constructor behind CREATOR depends on
 * that order.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

@Data
@Builder
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"resultCode", "categoryCode", "message"})))
public class Result implements Parcelable {

    private int resultCode;
    private int categoryCode;
    private String message;

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeInt(this.categoryCode);
        dest.writeString(this.message);
    }

    public void readFromParcel(Parcel in) {
        this.resultCode = in.readInt();
        this.categoryCode = in.readInt();
        // Parcel's string methods write and read a null message as null, so the round trip keeps a
        // missing message.
        this.message = in.readString();
    }

    protected Result(Parcel in) {
        this.readFromParcel(in);
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel source) {
            return new Result(source);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
    //endregion
}
