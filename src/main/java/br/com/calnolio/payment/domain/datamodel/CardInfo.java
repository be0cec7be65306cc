/*
 * Carries the card details of a payment read as an Android Parcelable, built either through the
 * all-argument constructor or the nested builder and rebuilt from a Parcel through CREATOR.
 * writeToParcel and readFromParcel must handle the same seven fields in the same order, six
 * strings and then an int for the capture mode, because a Parcel is read back by position. Lombok
 * supplies the accessors, equals, hashCode and toString.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@AllArgsConstructor
@ToString
@Data
public class CardInfo implements Parcelable {
    private String cardholderName;
    private String panLast4Digits;
    private String pan;
    private String expiryDate;
    private String transactionType;
    private String brand;
    private CaptureModeEnum captureMode;
    /**
     * Capture modes travel through a parcel by ordinal, so their declaration order fixes the
     * encoding: ICC is written as 1 and read back as values()[1], and adding or reordering
     * constants changes what each int means.
     */
    public enum CaptureModeEnum { MAG, ICC, PICC };

    /**
     * Android calls this creator to rebuild instances from a Parcel, and it hands the work to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    @Override
    public int describeContents() {
       // No file descriptors are written, so no content flags are reported.
       return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardholderName);
        dest.writeString(panLast4Digits);
        dest.writeString(pan);
        dest.writeString(expiryDate);
        dest.writeString(transactionType);
        dest.writeString(brand);
        // -1 marks a missing capture mode
        dest.writeInt(captureMode == null ? -1 : captureMode.ordinal());
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them, since reading out of order
     * would shift every later field; being public, it can also refill an existing instance in
     * place.
     */
    public void readFromParcel(Parcel in) {
        cardholderName = in.readString();
        panLast4Digits = in.readString();
        pan = in.readString();
        expiryDate = in.readString();
        transactionType = in.readString();
        brand = in.readString();
        int tmpCaptureMode = in.readInt();
        // An int of 2 gives PICC and -1 gives back null.
        captureMode = tmpCaptureMode == -1 ? null : CaptureModeEnum.values()[tmpCaptureMode];
    }

    protected CardInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The new builder starts with every field null, and any field left unset stays null in the
     * built CardInfo.
     */
    public static CardInfoBuilder builder() { return new CardInfoBuilder(); }

    public static class CardInfoBuilder {
        private String cardholderName;
        private String panLast4Digits;
        private String pan;
        private String expiryDate;
        private String transactionType;
        private String brand;
        private CaptureModeEnum captureMode;

        CardInfoBuilder() {
        }

        public CardInfoBuilder cardholderName(String cardholderName) {
            this.cardholderName = cardholderName;
            return this;
        }

        public CardInfoBuilder panLast4Digits(String panLast4Digits) {
            this.panLast4Digits = panLast4Digits;
            return this;
        }

        public CardInfoBuilder pan(String pan) {
            this.pan = pan;
            return this;
        }

        public CardInfoBuilder expiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
            return this;
        }

        public CardInfoBuilder transactionType(String transactionType) {
            this.transactionType = transactionType;
            return this;
        }

        public CardInfoBuilder brand(String brand) {
            this.brand = brand;
            return this;
        }

        public CardInfoBuilder captureMode(CaptureModeEnum captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        /**
         * Passes the fields in the order the all-args constructor declares them, which is the
         * class field order.
         */
        public CardInfo build() {
            return new CardInfo(cardholderName, panLast4Digits, pan, expiryDate, transactionType, brand, captureMode);
        }

        public String toString() {
            return "CardInfo.CardInfoBuilder(cardholderName=" + this.cardholderName + ", panLast4Digits=" + this.panLast4Digits + ", pan=" + this.pan + ", expiryDate=" + this.expiryDate + ", transactionType=" + this.transactionType + ", brand=" + this.brand + ", captureMode=" + this.captureMode + ")";
        }
    }
}
