/*
 * Checks how PaymentFlowWrapper identifies a card from an AID with a PAN, from a PAN alone or from
 * magnetic tracks. It also checks how TableEntry loads the AID and CAPK tables, whose combined
 * hash is the tables version. Every lookup goes through one shared PaymentFlowWrapper instance.
 * The table test reads the raw resources itself, so the expected version is computed apart from
 * the library.
 */
package stone.utils.pal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import br.com.calnolio.payment.domain.datamodel.BrandData;
import br.com.calnolio.payment.domain.datamodel.CardInfo;
import br.com.calnolio.payment.domain.datamodel.Result;
import br.com.calnolio.payment.domain.enums.TransTypeEnum;
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener;
import com.library.R;
import stone.application.keytable.TableEntry;
import stone.utils.Stone;

@RunWith(RobolectricTestRunner.class)
public class CardBrandTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Obtained once as the singleton; every test calls it.
     */
    private final PaymentFlowWrapper wrapper = PaymentFlowWrapper.getInstance();

    @Test
    public void theAidGivesTheBrandAndItsType() {
        // The AID decides both brand and transaction type: this pair gives ELO credit, the next a
        // SODEXO voucher.
        BrandData credit = wrapper.getCardBrand("F0000000011010", "9100123456789015");
        assertEquals("ELO", credit.getBrandName());
        assertEquals(TransTypeEnum.CREDIT, credit.getTransType());

        BrandData voucher = wrapper.getCardBrand("F0000000041010", "9400123456789012");
        assertEquals("SODEXO", voucher.getBrandName());
        assertEquals(TransTypeEnum.VOUCHER, voucher.getTransType());
    }

    @Test
    public void thePanAloneGivesTheBrandOfItsBinAndNoneForAnUnknownBin() {
        BrandData brand = wrapper.getCardBrandByPan("9100123456789015");
        assertEquals("ELO", brand.getBrandName());
        // A known BIN yields a brand with two candidate applications; a BIN missing from the
        // tables yields null.
        assertEquals(2, brand.getCandidateAppInfoList().size());

        assertNull(wrapper.getCardBrandByPan("4111111111111111"));
    }

    @Test
    public void magneticTracksGivePanAndExpiryAndBadTracksAnError() {
        AtomicReference<CardInfo> card = new AtomicReference<>();
        AtomicReference<Result> error = new AtomicReference<>();
        ReadCardInfoListener listener = new ReadCardInfoListener() {
            @Override
            public void onCardInfo(CardInfo cardInfo) {
                card.set(cardInfo);
            }

            @Override
            public void onError(Result result) {
                error.set(result);
            }
        };

        // Three tracks in order, the third absent; the PAN and the four-digit expiry 3012 are read
        // from them.
        wrapper.onMagReadCardInfo(new String[]{"B9100123456789015^SILVA/MARIA^30121200000", "9100123456789015=30121200000", null}, listener);
        assertEquals("9100123456789015", card.get().getPan());
        assertEquals("3012", card.get().getExpiryDate());

        // An empty first track and a second track with no separator make the listener get onError
        // with code -40 instead of card data.
        wrapper.onMagReadCardInfo(new String[]{"", "NOTATRACK", null}, listener);
        assertEquals(-40, error.get().getResultCode());
    }

    @Test
    public void theTablesAreReadAndTheirVersionIsTheHashOfBoth() throws Exception {
        TableEntry tables = new TableEntry(context);
        // Checks the first entry of each table and the data object list of the first AID.
        assertEquals("F0000000011010", tables.getAidEntryList().get(0).aID);
        assertEquals("F000000001", tables.getCapkEntryList().get(0).rid);
        assertEquals("9F3704", tables.getKeyTableInfo().getAidList().get(0).getdDol());

        // Version = MD5 of the two hex MD5 strings joined, AIDs first and CAPKs second.
        String both = md5(raw(R.raw.aids)) + md5(raw(R.raw.capks));
        assertEquals(md5(both.getBytes()), Stone.getTablesVersion(context));
    }

    private byte[] raw(int id) throws Exception {
        // Reads the whole raw resource into memory and closes the stream.
        try (InputStream input = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            input.transferTo(bytes);
            return bytes.toByteArray();
        }
    }

    private static String md5(byte[] data) throws Exception {
        // A positive BigInteger printed in base 16, which drops leading zero digits; the expected
        // version is built the same way.
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)).toString(16);
    }
}
