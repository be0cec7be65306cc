/*
 * Ways the Poi read the card data, from magnetic stripe and ICC to proximity readers. Set in
 * PaymentContextData and converted by PoiCardDataReadingCodeConverter.
 */
package stone.application.xml.enums;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import stone.application.xml.converter.PoiCardDataReadingCodeConverter;

@XStreamConverter(PoiCardDataReadingCodeConverter.class)
public enum PoiCardDataReadingCodeEnum {
    Tag,
    Physical,
    BarCode,
    MagneticStripe,
    ICC,
    AccountData,
    ProximityReader,
    EMVProximityReader
}
