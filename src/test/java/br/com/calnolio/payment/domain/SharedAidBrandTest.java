/*
 * Loads a brand configuration from a test resource into the shared wrapper and checks that a card
 * AID longer than the configured one gets its brand and transaction type from the PAN's BIN.
 */
package br.com.calnolio.payment.domain;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.factory.ParserFactory;
import br.com.calnolio.payment.domain.mapping.BrandInfo;
import stone.utils.pal.PaymentFlowWrapper;

/**
 * Brands that share an AID prefix are told apart by the card's BIN.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedAidBrandTest {
    private final PaymentFlowWrapper wrapper = PaymentFlowWrapper.getInstance();

    @After
    public void tearDown() {
        // The wrapper is one shared instance, so each test ends by initialising it again.
        wrapper.init(null);
    }

    @Test
    public void aLongerCardAidGetsTheBrandOfItsBin() {
        // Sets brandInfo directly from the XML parser, so the lookup below uses only this
        // resource.
        wrapper.brandInfo = ParserFactory.<BrandInfo>getParser(ParserFactory.Type.XML)
                .parseToObject(getClass().getResourceAsStream("SharedAidBrandCfg.xml"), BrandInfo.class);

        // The first argument is the card's AID and the second its PAN.
        BrandData brand = wrapper.getCardBrand("F0000000011010", "9200123456789014");

        assertEquals("TICKET", brand.getBrandName());
        assertEquals(TransTypeEnum.VOUCHER, brand.getTransType());
    }
}
