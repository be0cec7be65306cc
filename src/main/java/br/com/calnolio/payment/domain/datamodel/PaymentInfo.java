/*
 * Holds the card and transaction data for one payment and carries it between Android components as
 * a Parcelable. Values come in through the builder-enabled constructor or the Lombok setters.
 * writeToParcel flattens them in a fixed order, and CREATOR rebuilds an object through the Parcel
 * constructor, which hands off to readFromParcel. A Parcel stores no field names, so writeToParcel
 * and readFromParcel must keep the same order and value types, and any new field has to be added
 * to both at the same position.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import br.com.calnolio.payment.domain.enums.TransTypeEnum;

import java.beans.ConstructorProperties;

import lombok.Builder;
import lombok.Data;

@Data
public class PaymentInfo implements Parcelable {

    private CardInfo.CaptureModeEnum cardEntryMode;
    private TransTypeEnum transactionType;
    private String cardPan;
    private String cardExpireDate;
    private String cardSequenceNumber;
    private String cardHolderName;
    private String cardTrack1Data;
    private String cardTrack2Data;
    private String cardTrack3Data;
    private String iccRelatedData;
    private String transactionCurrencyCode;
    private String installmentsType;
    /**
     * This is a primitive, so a builder that never sets it yields 0 rather than null.
     */
    private int installmentsCount;
    private String merchantId;
    private String amount;
    private boolean isPinOnline;
    private String ksn;
    private String encryptedPin;
    private String cvv;
    private boolean isIccCard;
    private boolean useSignature;

    @Builder
    @ConstructorProperties({"cardEntryMode", "transactionType", "cardPan", "cardExpireDate", "cardSequenceNumber",
            "cardHolderName", "cardTrack1Data", "cardTrack2Data", "cardTrack3Data", "iccRelatedData",
            "transactionCurrencyCode", "installmentsType", "installmentsCount", "merchantId", "amount", "isPinOnline",
            "ksn", "encryptedPin", "cvv", "isIccCard", "useSignature"})
    public PaymentInfo(CardInfo.CaptureModeEnum cardEntryMode, TransTypeEnum transactionType, String cardPan,
            String cardExpireDate, String cardSequenceNumber, String cardHolderName, String cardTrack1Data,
            String cardTrack2Data, String cardTrack3Data, String iccRelatedData, String transactionCurrencyCode,
            String installmentsType, int installmentsCount, String merchantId, String amount, boolean isPinOnline,
            String ksn, String encryptedPin, String cvv, boolean isIccCard, boolean useSignature) {
        this.cardEntryMode = cardEntryMode;
        this.transactionType = transactionType;
        this.cardPan = cardPan;
        this.cardExpireDate = cardExpireDate;
        this.cardSequenceNumber = cardSequenceNumber;
        this.cardHolderName = cardHolderName;
        this.cardTrack1Data = cardTrack1Data;
        this.cardTrack2Data = cardTrack2Data;
        this.cardTrack3Data = cardTrack3Data;
        this.iccRelatedData = iccRelatedData;
        this.transactionCurrencyCode = transactionCurrencyCode;
        this.installmentsType = installmentsType;
        this.installmentsCount = installmentsCount;
        this.merchantId = merchantId;
        this.amount = amount;
        this.isPinOnline = isPinOnline;
        this.ksn = ksn;
        this.encryptedPin = encryptedPin;
        this.cvv = cvv;
        this.isIccCard = isIccCard;
        this.useSignature = useSignature;
    }

    /**
     * Only CREATOR calls this. Every field is filled by readFromParcel, so the Parcel must be
     * positioned at the start of data written by writeToParcel.
     */
    protected PaymentInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static field by the exact name CREATOR when unparcelling, so renaming
     * it breaks deserialization.
     */
    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each enum is written as its ordinal, with -1 for null. For example, the third constant
        // is written as 2. Reordering enum constants changes what an already-written value decodes
        // to.
        dest.writeInt(this.cardEntryMode == null ? -1 : this.cardEntryMode.ordinal());
        dest.writeInt(this.transactionType == null ? -1 : this.transactionType.ordinal());
        dest.writeString(this.cardPan);
        dest.writeString(this.cardExpireDate);
        dest.writeString(this.cardSequenceNumber);
        dest.writeString(this.cardHolderName);
        dest.writeString(this.cardTrack1Data);
        dest.writeString(this.cardTrack2Data);
        dest.writeString(this.cardTrack3Data);
        dest.writeString(this.iccRelatedData);
        dest.writeString(this.transactionCurrencyCode);
        dest.writeString(this.installmentsType);
        dest.writeInt(this.installmentsCount);
        dest.writeString(this.merchantId);
        dest.writeString(this.amount);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.isPinOnline ? (byte) 1 : (byte) 0);
        dest.writeString(this.ksn);
        dest.writeString(this.encryptedPin);
        dest.writeString(this.cvv);
        dest.writeByte(this.isIccCard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useSignature ? (byte) 1 : (byte) 0);
    }

    /**
     * This is public, so an existing instance can be refilled in place. Reads mirror writeToParcel
     * exactly: two ints for the enums, then strings, an int and bytes in the same sequence.
     */
    public void readFromParcel(Parcel in) {
        int tmpCardEntryMode = in.readInt();
        // A stored -1 becomes null. Any other value indexes values() directly, so an ordinal at or
        // beyond the constant count throws ArrayIndexOutOfBoundsException.
        this.cardEntryMode = tmpCardEntryMode == -1 ? null : CardInfo.CaptureModeEnum.values()[tmpCardEntryMode];
        int tmpTransactionType = in.readInt();
        this.transactionType = tmpTransactionType == -1 ? null : TransTypeEnum.values()[tmpTransactionType];
        this.cardPan = in.readString();
        this.cardExpireDate = in.readString();
        this.cardSequenceNumber = in.readString();
        this.cardHolderName = in.readString();
        this.cardTrack1Data = in.readString();
        this.cardTrack2Data = in.readString();
        this.cardTrack3Data = in.readString();
        this.iccRelatedData = in.readString();
        this.transactionCurrencyCode = in.readString();
        this.installmentsType = in.readString();
        this.installmentsCount = in.readInt();
        this.merchantId = in.readString();
        this.amount = in.readString();
        // Any nonzero byte is read as true, not only the 1 that writeToParcel emits.
        this.isPinOnline = in.readByte() != 0;
        this.ksn = in.readString();
        this.encryptedPin = in.readString();
        this.cvv = in.readString();
        this.isIccCard = in.readByte() != 0;
        this.useSignature = in.readByte() != 0;
    }
}
