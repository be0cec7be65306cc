/*
 * Card part of the environment; the card details sit one level down, in PlainCardData.
 */
package stone.application.xml.classes;

public class CardData {
    private PlainCardData plainCardData;

    public PlainCardData getPlainCardData() {
        return plainCardData;
    }

    public void setPlainCardData(PlainCardData plainCardData) {
        this.plainCardData = plainCardData;
    }
}
