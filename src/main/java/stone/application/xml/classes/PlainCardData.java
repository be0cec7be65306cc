/*
 * Card data in plain form: PAN, expiry date, a list of track data and the card sequence number.
 */
package stone.application.xml.classes;

import java.util.ArrayList;
import java.util.List;

public class PlainCardData {
    private String pan;
    private String expiryDate;
    /**
     * Starts as an empty list and has no setter, so callers add tracks to the list that
     * getTrackData returns.
     */
    private List<TrackData> trackData = new ArrayList<>();
    private String cardSequenceNumber;

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public List<TrackData> getTrackData() {
        return trackData;
    }

    public void setCardSequenceNumber(String cardSequenceNumber) {
        this.cardSequenceNumber = cardSequenceNumber;
    }
}
