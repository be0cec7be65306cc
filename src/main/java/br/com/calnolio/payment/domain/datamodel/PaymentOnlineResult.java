/*
 * Carries the outcome of an online payment step (issuer scripts, a three-way result and a result
 * code) and moves it across Android process boundaries as a Parcelable. Lombok supplies the
 * accessors, equality and a builder. writeToParcel and readFromParcel must keep the same field
 * order, because CREATOR rebuilds each instance through the Parcel constructor, which simply calls
 * readFromParcel.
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
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"issuerScripts", "onlineResult", "resultCode"})))
public class PaymentOnlineResult implements Parcelable {

    public enum OnlineResultEnum {
        APPROVED,
        DENIED,
        FAILED;
    }

    private String issuerScripts;
    private OnlineResultEnum onlineResult;
    private String resultCode;

    //region Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.issuerScripts);
        // A null result is written as -1 and any other value as its ordinal, so DENIED becomes 1
        // and is read back as values()[1]. Reordering the constants would change what
        // earlier-written ordinals decode to.
        dest.writeInt(this.onlineResult == null ? -1 : this.onlineResult.ordinal());
        dest.writeString(this.resultCode);
    }

    public void readFromParcel(Parcel in) {
        this.issuerScripts = in.readString();
        int tmpOnlineResult = in.readInt();
        this.onlineResult = tmpOnlineResult == -1 ? null : OnlineResultEnum.values()[tmpOnlineResult];
        this.resultCode = in.readString();
    }

    protected PaymentOnlineResult(Parcel in) {
        this.readFromParcel(in);
    }

    public static final Creator<PaymentOnlineResult> CREATOR = new Creator<PaymentOnlineResult>() {
        @Override
        public PaymentOnlineResult createFromParcel(Parcel source) {
            return new PaymentOnlineResult(source);
        }

        @Override
        public PaymentOnlineResult[] newArray(int size) {
            return new PaymentOnlineResult[size];
        }
    };
    //endregion
}
