/*
 * Collects printable content as an ordered mix of text lines and bitmaps, together with a step
 * counter, and parcels both so the whole buffer can be handed to another process. addLine and
 * addImage append in call order, and the list is written and read back in that same order.
 */
package br.com.calnolio.payment.domain.datamodel;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class PrinterBuffer implements Parcelable {

    private List<Object> buffer;
    @Setter
    private int step = -1;

    public PrinterBuffer() {
        this.buffer = new ArrayList<>();
    }

    protected PrinterBuffer(Parcel in) {
        this.readFromParcel(in);
    }

    public void addLine(String line) {
        buffer.add(line);
    }

    public void addImage(Bitmap image) {
        buffer.add(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.buffer);
        dest.writeInt(this.step);
    }

    public void readFromParcel(Parcel in) {
        this.buffer = new ArrayList<>();
        in.readList(this.buffer, Object.class.getClassLoader());
        this.step = in.readInt();
    }

    public static final Creator<PrinterBuffer> CREATOR = new Creator<PrinterBuffer>() {
        @Override
        public PrinterBuffer createFromParcel(Parcel source) {
            return new PrinterBuffer(source);
        }

        @Override
        public PrinterBuffer[] newArray(int size) {
            return new PrinterBuffer[size];
        }
    };
}
