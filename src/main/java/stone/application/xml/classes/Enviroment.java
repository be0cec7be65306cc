/*
 * Environment shared by authorisation requests, cancellation advices and completion advices. It
 * groups the merchant, the Poi, the card and the cardholder identification, each as its own nested
 * object.
 */
package stone.application.xml.classes;

public class Enviroment {
    /**
     * Public, while the other fields are private with accessors; the field and getMerchant reach
     * the same object.
     */
    public MerchantData merchant;
    private PoiData poi;
    private CardData card;
    private CardholderIdentificationData cardholderIdentification;

    public MerchantData getMerchant() {
        return merchant;
    }

    public void setMerchant(MerchantData merchant) {
        this.merchant = merchant;
    }

    public PoiData getPoi() {
        return poi;
    }

    public void setPoi(PoiData poi) {
        this.poi = poi;
    }

    public CardData getCard() {
        return card;
    }

    public void setCard(CardData card) {
        this.card = card;
    }

    public void setCardholderIdentification(CardholderIdentificationData cardholderIdentification) {
        this.cardholderIdentification = cardholderIdentification;
    }
}
