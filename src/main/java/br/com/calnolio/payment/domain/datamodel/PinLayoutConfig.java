/*
 * Describes position, font size, colour and a rounded-box flag for PIN display, and carries that
 * layout between processes as a Parcelable. The Parcel constructor and CREATOR depend on fields
 * being written and read in one fixed order: x, y, size, color, then the flag.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.beans.ConstructorProperties;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"x", "y", "size", "color", "hasRoundedBox"})))
public class PinLayoutConfig implements Parcelable {

    // These are presets for size: -1 is the value size starts with, kept apart from the three
    // point sizes that follow.
    public static int PED_PIN_FONT_SIZE_DEFAULT = -1;
    public static int PED_PIN_FONT_SIZE_SMALL = 14;
    public static int PED_PIN_FONT_SIZE_MEDIUM = 18;
    public static int PED_PIN_FONT_SIZE_LARGE = 22;

    int x = 0;
    int y = 60;
    int size = PED_PIN_FONT_SIZE_DEFAULT;
    int color = Color.BLACK;
    // Lombok would name this boolean's getter isHasRoundedBox, so that getter is suppressed and
    // the hand-written hasRoundedBox() is used instead. @Data still generates setHasRoundedBox.
    @Getter(AccessLevel.NONE)
    boolean hasRoundedBox;

    public boolean hasRoundedBox() {
        return hasRoundedBox;
    }

    //region Parcelable

    protected PinLayoutConfig(Parcel in) {
        this.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.size);
        dest.writeInt(this.color);
        // The flag travels as a single byte, 1 for true and 0 for false. readFromParcel treats any
        // nonzero byte as true, so the round trip keeps the value.
        dest.writeByte(this.hasRoundedBox ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel in) {
        this.x = in.readInt();
        this.y = in.readInt();
        this.size = in.readInt();
        this.color = in.readInt();
        this.hasRoundedBox = in.readByte() != 0;
    }

    public static final Creator<PinLayoutConfig> CREATOR = new Creator<PinLayoutConfig>() {
        @Override
        public PinLayoutConfig createFromParcel(Parcel source) {
            return new PinLayoutConfig(source);
        }

        @Override
        public PinLayoutConfig[] newArray(int size) {
            return new PinLayoutConfig[size];
        }
    };
    //endregion
}
