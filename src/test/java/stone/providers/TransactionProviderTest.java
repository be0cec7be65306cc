package stone.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stone.application.StoneStart;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.ErrorsEnum;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.xml.enums.ResponseCodeEnum;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.support.PinpadSupport;
import stone.utils.PinpadObject;
import stone.utils.Stone;
import stone.utils.StoneTransaction;
import stubs.PaymentServer;
import stubs.PinpadStandIn;
import stubs.StandInCard;

@RunWith(RobolectricTestRunner.class)
public class TransactionProviderTest {
    /**
     * Robolectric's application context, shared by the providers, the DAO and the activation call.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Simulated pinpad, attached afresh in each setUp; tests read what it displayed and the tables
     * version it holds.
     */
    private PinpadStandIn pinpad;
    private PinpadObject pinpadObject;

    @Before
    public void setUp() throws Exception {
        PaymentServer.start();
        // Must come before init and activation so their tasks run on this thread; it also empties
        // the static pinpad list left by an earlier test.
        PinpadSupport.runTasksInline();
        StoneStart.init(context);
        new ActiveApplicationProvider(context).activate("123456789");
        // Delivers the activation results queued on the main looper before the pinpad is attached.
        PinpadSupport.idle();
        pinpad = PinpadSupport.attachPinpad(PinpadSupport.STONE_KEY_INDEX);
        pinpadObject = new PinpadObject("pinpad", PinpadSupport.MAC, false);
        assertTrue(PinpadSupport.connect(context, pinpadObject).getConnectionStatus());
    }

    @After
    public void tearDown() {
        pinpad.stop();
    }

    /**
     * Shortcut for a payment that is captured at once.
     */
    private TransactionProvider pay(StandInCard card, String amount) {
        return pay(card, amount, true);
    }

    /**
     * The card must be inserted before execute, since with tasks inline the flow runs inside
     * execute. Amounts are strings with a decimal comma, and the sale is a single-instalment
     * credit for the first user. finish idles the main looper so onPostExecute and callbacks have
     * run before the provider is returned.
     */
    private TransactionProvider pay(StandInCard card, String amount, boolean capture) {
        pinpad.insertCard(card);
        StoneTransaction transaction = new StoneTransaction(TypeOfTransactionEnum.CREDIT, amount, null, null, InstalmentTransactionEnum.ONE_INSTALMENT);
        transaction.setUserModel(Stone.getUserModel(0));
        transaction.setCapture(capture);
        TransactionProvider provider = new TransactionProvider(context, transaction, pinpadObject);
        provider.execute();
        return PinpadSupport.finish(provider);
    }

    @Test
    public void theTablesAreReloadedThenAStripeCardWithPinIsApproved() {
        TransactionProvider provider = pay(StandInCard.stripe("9100123456789015", "MARIA SILVA", "120"), "15,00");

        // The error list is the assertion message, so a failed approval shows why it failed.
        assertEquals(provider.getListOfErrors().toString(), TransactionStatusEnum.APPROVED, provider.getTransactionStatus());
        TransactionObject stored = stored(provider);
        assertEquals(TransactionStatusEnum.APPROVED, stored.getTransactionStatus());
        assertNotNull(stored.getAuthorizationCode());
        assertNotNull(stored.getRecipientTransactionIdentification());
        assertTrue(pinpad.getDisplayed().contains("TRANSAC APROVADA"));
        assertEquals(Stone.getTablesVersion(context), pinpad.getTablesVersion());
    }

    @Test
    public void aChipCardIsApprovedThroughGocAndFnc() {
        TransactionProvider provider = pay(StandInCard.chip("9100987654321015", "JOAO SOUZA", 1, 1), "150,00");

        assertEquals(provider.getListOfErrors().toString(), TransactionStatusEnum.APPROVED, provider.getTransactionStatus());
        TransactionObject stored = stored(provider);
        // A chip payment stores a 16-character Arcq value together with the CVM and AID read from
        // the chip.
        assertEquals(16, stored.getArcq().length());
        assertEquals("420300", stored.getCvm());
        assertEquals("F0000000011010", stored.getAid());
    }

    @Test
    public void theAuthorizerDeclinesAnAmountOverTheLimit() {
        // 6000,00 is over the stub authorizer's limit, so both the provider and the stored row
        // must end DECLINED.
        TransactionProvider provider = pay(StandInCard.stripe("9100123456789015", "MARIA SILVA", "120"), "6000,00");

        assertEquals(TransactionStatusEnum.DECLINED, provider.getTransactionStatus());
        assertEquals(TransactionStatusEnum.DECLINED, stored(provider).getTransactionStatus());
        assertTrue(pinpad.getDisplayed().contains("TRANSAC NEGADA"));
    }

    @Test
    public void aChipThatRefusesAtFncIsReversedAtTheAuthorizer() {
        TransactionProvider provider = pay(StandInCard.chip("9100987654321015", "JOAO SOUZA", 1, 1).declinesAtFinish(), "20,00");

        assertTrue(pinpad.getDisplayed().contains("TRANSAC NEGADA PELO CARTAO"));
        assertEquals(TransactionStatusEnum.CANCELLED, stored(provider).getTransactionStatus());
    }

    @Test
    public void aZeroAmountIsRefused() {
        // A zero amount is rejected as INVALID_AMOUNT with status WITH_ERROR; no stored row is
        // checked.
        TransactionProvider provider = pay(StandInCard.stripe("9100123456789015", "MARIA SILVA", "120"), "0,00");

        assertTrue(provider.getListOfErrors().contains(ErrorsEnum.INVALID_AMOUNT));
        assertEquals(TransactionStatusEnum.WITH_ERROR, provider.getTransactionStatus());
    }

    @Test
    public void aVoucherGetsItsBalance() {
        // Amounts are in cents: 10,00 is 1000, so the stored balance is VOUCHER_BALANCE minus
        // 1000, kept as a decimal string.
        TransactionProvider provider = pay(StandInCard.chip("9200123456789014", "ANA LIMA", 3, 1), "10,00");

        assertEquals(TransactionStatusEnum.APPROVED, provider.getTransactionStatus());
        assertEquals(CardBrandEnum.TICKET, provider.getTransactionObject().getCardBrand());
        assertEquals(String.valueOf(PaymentServer.VOUCHER_BALANCE - 1000), stored(provider).getBalance());

        // The same voucher number read from the stripe must be approved as well.
        TransactionProvider stripe = pay(StandInCard.stripe("9200123456789014", "ANA LIMA", "120"), "10,00");
        assertEquals(stripe.getListOfErrors().toString(), TransactionStatusEnum.APPROVED, stored(stripe).getTransactionStatus());
    }

    @Test
    public void anApprovedTransactionIsCancelledOnce() {
        TransactionObject approved = stored(pay(StandInCard.stripe("9100123456789015", "MARIA SILVA", "120"), "30,00"));

        // The first cancellation looks the transaction up by its database id. The second passes
        // the whole object and must be declined, because the transaction is already cancelled.
        CancellationProvider cancellation = new CancellationProvider(context, approved.getIdFromBase(), Stone.getUserModel(0));
        cancellation.execute();
        PinpadSupport.finish(cancellation);
        assertEquals(ResponseCodeEnum.Approved, cancellation.getResponseCodeEnum());
        assertEquals(TransactionStatusEnum.CANCELLED, new TransactionDAO(context).findTransactionWithId(approved.getIdFromBase()).getTransactionStatus());

        CancellationProvider again = new CancellationProvider(context, approved);
        again.execute();
        PinpadSupport.finish(again);
        assertEquals(ResponseCodeEnum.Declined, again.getResponseCodeEnum());
    }

    @Test
    public void aTransactionMadeWithoutCaptureIsCapturedOnce() {
        // capture false gives a deferred approval, so the stored row starts with isCapture false.
        TransactionObject approved = stored(pay(StandInCard.stripe("9100123456789015", "MARIA SILVA", "120"), "40,00", false));
        assertFalse(approved.isCapture());

        CaptureTransactionProvider capture = new CaptureTransactionProvider(context, approved);
        capture.execute();
        PinpadSupport.finish(capture);
        // An empty error list marks a successful capture; the flag is then read back through a
        // fresh DAO lookup.
        assertTrue(capture.getListOfErrors().toString(), capture.getListOfErrors().isEmpty());
        assertTrue(new TransactionDAO(context).findTransactionWithId(approved.getIdFromBase()).isCapture());

        CaptureTransactionProvider again = new CaptureTransactionProvider(context, approved);
        again.execute();
        PinpadSupport.finish(again);
        // A second capture of the same transaction must fail with INVALID_TRANSACTION.
        assertTrue(again.getListOfErrors().contains(ErrorsEnum.INVALID_TRANSACTION));
    }

    /**
     * Re-reads the saved row by its database id, so assertions see what was persisted rather than
     * the provider's in-memory object.
     */
    private TransactionObject stored(TransactionProvider provider) {
        return new TransactionDAO(context).findTransactionWithId(provider.getTransactionObject().getIdFromBase());
    }
}
