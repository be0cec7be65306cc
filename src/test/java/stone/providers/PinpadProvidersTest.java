/*
 * Drives the connection, display, table-load and validate-by-card providers through PinpadSupport,
 * which attaches a PinpadStandIn behind Robolectric's Bluetooth socket. setUp runs AsyncTask work
 * inline and clears Stone's pinpad list; tearDown stops whatever pinpad a test attached. Most
 * tests connect first with connectedPinpad, then execute a provider and call PinpadSupport.finish
 * to idle the main looper. Only then do they read the provider's errors and results, or what the
 * PinpadStandIn recorded. Pinpads and transactions persist through the DAOs, and
 * Session.withMerchant sets a merchant before display and validation runs.
 */
package stone.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stone.application.enums.Acquirer;
import stone.application.enums.ErrorsEnum;
import stone.application.keytable.TableEntry;
import stone.database.pinpad.PinpadDAO;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.support.PinpadSupport;
import stone.support.Session;
import stone.utils.PinpadObject;
import stone.utils.Stone;
import stubs.PinpadStandIn;
import stubs.StandInCard;

@RunWith(RobolectricTestRunner.class)
public class PinpadProvidersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so tearDown can stop it; it stays null when a test attaches nothing.
     */
    private PinpadStandIn pinpad;

    @Before
    public void setUp() {
        // This also empties Stone's static pinpad list, so pinpad counts start at 0 in each test.
        PinpadSupport.runTasksInline();
    }

    @After
    public void tearDown() {
        // displayFailsWithoutAPinpad never attaches one, so pinpad may be null here.
        if (pinpad != null) {
            pinpad.stop();
        }
    }

    @Test
    public void connectAddsThePinpadAndStoresIt() throws Exception {
        // Attaching with STONE_KEY_INDEX gives the pinpad keys, so the connection is accepted;
        // with null, as in aPinpadWithoutKeysIsNotConnected, it is refused.
        pinpad = PinpadSupport.attachPinpad(PinpadSupport.STONE_KEY_INDEX);
        PinpadObject pinpadObject = new PinpadObject("pinpad", PinpadSupport.MAC, false);

        BluetoothConnectionProvider provider = PinpadSupport.connect(context, pinpadObject);

        assertTrue(provider.getListOfErrors().toString(), provider.getConnectionStatus());
        assertTrue(provider.getListOfErrors().isEmpty());
        // getPinpadListSize returns a boxed value, hence the cast for assertEquals.
        assertEquals(1, (int) Stone.getPinpadListSize());
        PinpadObject stored = new PinpadDAO(context).getPinpadFromBase(PinpadSupport.MAC);
        // The stored name is the one the device reports, not the "pinpad" name passed to connect.
        assertEquals("SIM-PINPAD-0001", stored.getName());
        assertEquals(Acquirer.STONE, stored.getPinpadAcquirer());
    }

    @Test
    public void connectTurnsBluetoothOnFirst() throws Exception {
        pinpad = PinpadSupport.attachPinpad(PinpadSupport.STONE_KEY_INDEX);
        // attachPinpad turned Bluetooth on, so it is switched off here to check that connect
        // enables it again.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        BluetoothConnectionProvider provider = PinpadSupport.connect(context, new PinpadObject("pinpad", PinpadSupport.MAC, false));

        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(provider.getListOfErrors().toString(), provider.getConnectionStatus());
    }

    @Test
    public void aPinpadWithoutKeysIsNotConnected() throws Exception {
        // With no key index, connect reports PINPAD_WITHOUT_KEY and adds nothing to Stone's pinpad
        // list.
        pinpad = PinpadSupport.attachPinpad(null);

        BluetoothConnectionProvider provider = PinpadSupport.connect(context, new PinpadObject("pinpad", PinpadSupport.MAC, false));

        assertTrue(provider.getListOfErrors().contains(ErrorsEnum.PINPAD_WITHOUT_KEY));
        assertFalse(provider.getConnectionStatus());
        assertEquals(0, (int) Stone.getPinpadListSize());
    }

    @Test
    public void displayShowsTheTextOnThePinpad() throws Exception {
        PinpadObject pinpadObject = connectedPinpad();
        Session.withMerchant(context);

        // startDisplay runs execute and finish idles the looper, so the pinpad has received the
        // text before the checks.
        DisplayMessageProvider provider = PinpadSupport.finish(startDisplay(new DisplayMessageProvider(context, "Olá, café", pinpadObject)));

        assertTrue(provider.getListOfErrors().isEmpty());
        // Accented letters arrive at the pinpad without their accents.
        assertEquals("Ola, cafe", pinpad.getDisplayed().get(0));
    }

    @Test
    public void displayFailsWithoutAPinpad() {
        Session.withMerchant(context);

        // A null pinpad object yields PINPAD_CONNECTION_NOT_FOUND instead of an exception.
        DisplayMessageProvider provider = PinpadSupport.finish(startDisplay(new DisplayMessageProvider(context, "Ola", null)));

        assertTrue(provider.getListOfErrors().contains(ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND));
    }

    @Test
    public void loadTablesSendsEveryRowAndThePinpadKeepsTheVersion() throws Exception {
        PinpadObject pinpadObject = connectedPinpad();

        LoadTablesProvider provider = new LoadTablesProvider(context, pinpadObject);
        provider.execute();
        PinpadSupport.finish(provider);

        assertTrue(provider.getListOfErrors().isEmpty());
        TableEntry tables = new TableEntry(context);
        // Each AID and CAPK entry in the tables is sent once, so the record counts on the pinpad
        // equal the list sizes.
        assertEquals(tables.getAidEntryList().size(), pinpad.getAidRecords());
        assertEquals(tables.getCapkEntryList().size(), pinpad.getCapkRecords());
        // getAidRecord is 1-based, so record 1 is list entry 0; its characters 164 to 171 must
        // carry that entry's cTLSTRNLIM.
        assertEquals(tables.getAidEntryList().get(0).cTLSTRNLIM, pinpad.getAidRecord(1).substring(164, 172));
        // After the load, the pinpad reports the same tables version that Stone holds for this
        // context.
        assertEquals(Stone.getTablesVersion(context), pinpad.getTablesVersion());
    }

    @Test
    public void validateByCardListsOnlyTheStoredTransactionsOfTheInsertedCard() throws Exception {
        PinpadObject pinpadObject = connectedPinpad();
        Session.withMerchant(context);
        // Two stored transactions with different card numbers, so exactly one matches the card
        // inserted below.
        storeTransaction("9100000000000001", "MARIA SILVA");
        storeTransaction("9200000000000002", "JOAO SOUZA");

        // A chip card on AID record 1 with application type 1; its PAN matches only the first
        // stored transaction.
        pinpad.insertCard(StandInCard.chip("9100000000000001", "MARIA SILVA", 1, 1));
        ValidateTransactionByCardProvider provider = new ValidateTransactionByCardProvider(context, pinpadObject);
        provider.execute();
        PinpadSupport.finish(provider);
        assertEquals(1, provider.getTransactionsWithCurrentCard().size());
        assertEquals("MARIA SILVA", provider.getTransactionsWithCurrentCard().get(0).getCardHolderName());
        assertTrue(provider.getListOfErrors().isEmpty());

        // A stripe card whose PAN matches nothing stored; each card needs a fresh provider, and
        // this one must return an empty list.
        pinpad.insertCard(StandInCard.stripe("9300000000000003", "ANA LIMA", "101"));
        provider = new ValidateTransactionByCardProvider(context, pinpadObject);
        provider.execute();
        PinpadSupport.finish(provider);
        assertTrue(provider.getTransactionsWithCurrentCard().isEmpty());
    }

    /**
     * Asserts the connection itself, so a later failure points at the provider under test rather
     * than at connecting.
     */
    private PinpadObject connectedPinpad() throws Exception {
        pinpad = PinpadSupport.attachPinpad(PinpadSupport.STONE_KEY_INDEX);
        PinpadObject pinpadObject = new PinpadObject("pinpad", PinpadSupport.MAC, false);
        assertTrue(PinpadSupport.connect(context, pinpadObject).getConnectionStatus());
        return pinpadObject;
    }

    /**
     * Returns the provider so the call can be wrapped directly in PinpadSupport.finish.
     */
    private static DisplayMessageProvider startDisplay(DisplayMessageProvider provider) {
        provider.execute();
        return provider;
    }

    /**
     * Only the card number and holder are set, which is enough for
     * ValidateTransactionByCardProvider to match the row by card.
     */
    private void storeTransaction(String cardNumber, String holder) {
        TransactionObject transaction = new TransactionObject();
        transaction.setCardHolderNumber(cardNumber);
        transaction.setCardHolderName(holder);
        new TransactionDAO(context).insert(transaction);
    }
}
