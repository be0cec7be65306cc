/*
 * Payment context, holding how the card data was read as a PoiCardDataReadingCodeEnum value.
 */
package stone.application.xml.classes;

import stone.application.xml.enums.PoiCardDataReadingCodeEnum;

public class PaymentContextData {
    private PoiCardDataReadingCodeEnum cardDataEntryMode;

    public void setCardDataEntryMode(PoiCardDataReadingCodeEnum cardDataEntryMode) {
        this.cardDataEntryMode = cardDataEntryMode;
    }
}
