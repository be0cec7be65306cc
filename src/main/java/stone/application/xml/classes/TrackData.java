/*
 * One card track, written as a TrackData element with its number and value. PlainCardData keeps
 * these in a list.
 */
package stone.application.xml.classes;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("TrackData")
public class TrackData {
    private Integer trackNumber;
    private String trackValue;

    public void setTrackNumber(Integer trackNumber) {
        this.trackNumber = trackNumber;
    }

    public void setTrackValue(String trackValue) {
        this.trackValue = trackValue;
    }
}
