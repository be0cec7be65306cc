/*
 * Runs one whole session of the payment library inside a Robolectric test: start the session,
 * activate a merchant, connect the pinpad, load tables, take a chip payment and a stripe payment,
 * cancel the stripe payment, then print a receipt and the stored transactions. Every provider is
 * started with execute() and its results are read only after done() idles the main looper. That
 * pairing, together with the executor override, makes each step finish before the next begins. The
 * merchant from step 2 and the PinpadObject from step 3 are shared by all later steps, so the
 * steps must run in this order.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;
import java.util.UUID;

import stone.application.StoneStart;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.providers.ActiveApplicationProvider;
import stone.providers.BluetoothConnectionProvider;
import stone.providers.CancellationProvider;
import stone.providers.LoadTablesProvider;
import stone.providers.TransactionProvider;
import stone.user.UserModel;
import stone.utils.BuilderUtil;
import stone.utils.PinpadObject;
import stone.utils.Stone;
import stone.utils.StoneTransaction;
import stubs.PaymentServer;
import stubs.PinpadStandIn;
import stubs.StandInCard;

/**
 * What an app does with the library, step by step, against the stand-in servers and pinpad.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    /**
     * The same address names the remote device whose socket the pinpad is attached to and the
     * PinpadObject the providers are given.
     */
    private static final String PINPAD_MAC = "00:11:22:33:44:55";
    /**
     * Robolectric's application context; every provider, DAO and receipt call below receives it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // The stand-ins: authorizer and TMS on 127.0.0.1:443, a pinpad behind Robolectric's Bluetooth.
        PaymentServer.start();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothSocket socket = adapter.getRemoteDevice(PINPAD_MAC)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"));
        // From here on the pinpad answers on this socket; insertCard, getDisplayed and
        // getTablesVersion drive and inspect it later.
        PinpadStandIn pinpad = PinpadStandIn.attach(socket, "08");
        // Under Robolectric the providers' background work runs on this thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // init stores this very list in GlobalInformations.sessionApplication, so a provider that
        // changes the session list in place also changes this list; on a fresh app it may be
        // empty.
        List<UserModel> merchants = StoneStart.init(context);
        System.out.println("1. StoneStart.init: " + merchants.size() + " merchant(s) activated before");

        ActiveApplicationProvider activation = new ActiveApplicationProvider(context);
        // activate returns nothing; errors and the merchant are read only after done().
        activation.activate("123456789");
        // Without idling, the result delivery queued on the main looper has not run when the next
        // lines read it.
        done();
        // The first merchant of the session is charged for both payments and named in the
        // cancellation and the receipt.
        UserModel merchant = Stone.getUserModel(0);
        System.out.println("2. activate 123456789: errors " + activation.getListOfErrors() + ", merchant "
                + merchant.getMerchantName() + ", SAK " + merchant.getMerchantSak());

        // This one PinpadObject goes to the connection, table and transaction providers, so all of
        // them address the same pinpad.
        PinpadObject pinpadObject = new PinpadObject("pinpad", PINPAD_MAC, false);
        BluetoothConnectionProvider connection = new BluetoothConnectionProvider(context, pinpadObject);
        connection.execute();
        done();
        System.out.println("3. connect pinpad: " + connection.getConnectionStatus() + ", " + pinpadObject.getName()
                + ", acquirer " + pinpadObject.getPinpadAcquirer());

        LoadTablesProvider tables = new LoadTablesProvider(context, pinpadObject);
        tables.execute();
        done();
        // The table version is read from the pinpad side, showing what the load actually wrote.
        System.out.println("4. load tables: errors " + tables.getListOfErrors() + ", pinpad holds version " + pinpad.getTablesVersion());

        // The card is inserted before pay(), because execute() runs the whole transaction
        // synchronously and reads the card during it.
        pinpad.insertCard(StandInCard.chip("9100987654321015", "JOAO SOUZA", 1, 1));
        // Amounts go in as text with a comma before the cents, as the StoneTransaction constructor
        // receives them.
        TransactionProvider chip = pay(merchant, pinpadObject, "150,00");
        // get(size - 1) is the last text the pinpad showed; with nothing displayed it throws
        // IndexOutOfBoundsException.
        System.out.println("5. chip card R$ 150,00: " + chip.getTransactionStatus() + ", authorization "
                + chip.getAuthorizationCode() + ", pinpad showed " + pinpad.getDisplayed().get(pinpad.getDisplayed().size() - 1));

        pinpad.insertCard(StandInCard.stripe("9100123456789015", "MARIA SILVA", "120"));
        TransactionProvider stripe = pay(merchant, pinpadObject, "15,00");
        System.out.println("6. stripe card with PIN R$ 15,00: " + stripe.getTransactionStatus() + ", authorization "
                + stripe.getAuthorizationCode());

        // The cancellation names the payment by its database id, getIdFromBase, and the merchant
        // it was charged to.
        CancellationProvider cancellation = new CancellationProvider(context, stripe.getTransactionObject().getIdFromBase(), merchant);
        cancellation.execute();
        done();
        System.out.println("7. cancel the stripe payment: " + cancellation.getResponseCodeEnum() + ", " + cancellation.getMessageFromAuthorize());

        // The chip payment is reloaded by id, so the receipt is built from the stored row rather
        // than the provider's object.
        TransactionObject chipStored = new TransactionDAO(context).findTransactionWithId(chip.getTransactionObject().getIdFromBase());
        System.out.println("8. client receipt of the chip payment:\n" + BuilderUtil.buildReceipt(context, chipStored, merchant));

        System.out.println("9. stored transactions:");
        // Read fresh from the database after the cancellation, so each row shows its status as it
        // was last written.
        for (TransactionObject transaction : new TransactionDAO(context).getAllTransactions()) {
            // Amounts are printed as stored, in cents, and the card number passes through
            // formatCard first.
            System.out.println("   #" + transaction.getIdFromBase() + " " + transaction.getCardBrand() + " "
                    + BuilderUtil.formatCard(transaction.getCardHolderNumber()) + " " + transaction.getAmount()
                    + " cents " + transaction.getTransactionStatus());
        }
        // Stops the pinpad once every step has finished.
        pinpad.stop();
    }

    /**
     * Builds a one-instalment credit sale for the amount, charges it to the merchant, runs it on
     * the pinpad and idles the looper. The provider is returned so that the caller can read the
     * status, the authorization code and the stored transaction.
     */
    private TransactionProvider pay(UserModel merchant, PinpadObject pinpadObject, String amount) {
        StoneTransaction transaction = new StoneTransaction(TypeOfTransactionEnum.CREDIT, amount, null, null, InstalmentTransactionEnum.ONE_INSTALMENT);
        transaction.setUserModel(merchant);
        TransactionProvider provider = new TransactionProvider(context, transaction, pinpadObject);
        provider.execute();
        done();
        return provider;
    }

    /** Delivers the finished task's result on the main thread, as the app's looper would. */
    private static void done() {
        // Runs everything queued on the main looper. Background work already ran inline because of
        // the executor override, so afterwards each provider's result has been delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
