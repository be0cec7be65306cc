/*
 * Tests static helpers around Stone: the pinpad list and its link to the Bluetooth adapter,
 * developer mode, the error log written by Logger and the network check in ConnectionValidator.
 * Stone and GlobalInformations keep static state, so tearDown resets the environment and the
 * pinpad list after each test. Tests that swap the adapter put it back themselves. The error-log
 * tests poll through waitFor instead of reading once, since the text may not be there as soon as
 * saveStackTrace returns.
 */
package stone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stone.cache.ApplicationCache;
import stone.environment.Environment;
import stone.exception.ConnectionNotFoundException;
import stone.support.Session;
import stone.user.Partner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Undoes static changes: developerMode switches the environment and the pinpad test fills
        // the list.
        Stone.setEnvironment(Environment.PRODUCTION);
        Stone.removeAllPinpadsFromList();
    }

    @Test
    public void thePinpadListIsClearedWhenBluetoothIsOff() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        GlobalInformations.bluetoothAdapter = adapter;
        shadowOf(adapter).setEnabled(true);
        PinpadObject pinpad = new PinpadObject("pinpad", "00:11:22:33:44:55", false);
        pinpad.setBluetoothSocket(adapter.getRemoteDevice("00:11:22:33:44:55").createRfcommSocketToServiceRecord(java.util.UUID.randomUUID()));
        Stone.addPinpad(pinpad);
        // With the adapter on and the pinpad added, the library reports a connection.
        assertTrue(Stone.isConnectedToPinpad());
        // Lookup goes by MAC: a pinpad with another name but the same address is found.
        assertTrue(Stone.checkPinpadAtList(new PinpadObject("other name", "00:11:22:33:44:55", false)));

        // Turning Bluetooth off empties the list, and turning it on again does not restore it.
        shadowOf(adapter).setEnabled(false);

        assertEquals(0, (int) Stone.getPinpadListSize());
        shadowOf(adapter).setEnabled(true);
        assertEquals(0, (int) Stone.getPinpadListSize());

        // With no adapter set, the library reports no connection; the adapter is put back
        // afterwards for later tests.
        GlobalInformations.bluetoothAdapter = null;
        assertFalse(Stone.isConnectedToPinpad());
        GlobalInformations.bluetoothAdapter = adapter;
    }

    @Test
    public void developerModeUsesTheSandboxAsPartners() {
        // Stores an activated merchant first, so developerMode has a user to turn into a Partner.
        Session.withMerchant(context);

        Stone.developerMode();

        assertEquals(Environment.SANDBOX, Stone.getEnvironment());
        assertTrue(Stone.getUserModel(0) instanceof Partner);
        assertEquals("Padaria Pao Quente", Stone.getUserModel(0).getMerchantName());
        // The merchant name survives the switch and the user list still holds exactly one entry.
        assertEquals(1, Stone.sessionApplication.getUserModelList().size());
    }

    @Test
    public void saveStackTraceAppendsToTheErrorLog() throws Exception {
        ApplicationCache cache = new ApplicationCache(context);

        Logger.saveStackTrace(context, new IllegalStateException("first failure"));
        // Waiting for the first entry before saving the second makes the final check about
        // appending, not about two writes racing.
        waitFor(cache, "first failure");
        Logger.saveStackTrace(context, new IllegalStateException("second failure"));
        String log = waitFor(cache, "second failure");

        assertTrue(log.contains("first failure"));
    }

    @Test
    public void aHeaderThatCannotBeBuiltIsNotLoggedOverAndOver() throws Exception {
        // The merchant's address is set to null before an error is logged.
        Session.withMerchant(context).setMerchantAddress(null);
        ApplicationCache cache = new ApplicationCache(context);

        Logger.saveStackTrace(context, new IllegalStateException("first failure"));
        waitFor(cache, "first failure");
        // Gives any further writes time to reach the log before it is checked for a
        // NullPointerException.
        Thread.sleep(300);

        assertFalse(cache.readArchiveFromCache(GlobalInformations.FILE_ERROR_LOG).contains("NullPointerException"));
    }

    @Test
    public void theConnectionIsFoundOnlyWithAConnectedNetwork() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, network(ConnectivityManager.TYPE_ETHERNET, false));
        // Only WiFi is connected, which is enough for testConnection to return true.
        assertTrue(new ConnectionValidator(context).testConnection());

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        // With every network disconnected, testConnection throws rather than returning false.
        assertThrows(ConnectionNotFoundException.class, () -> new ConnectionValidator(context).testConnection());
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Detailed state and state always agree, the subtype is 0 and the network is marked
        // available, so only the connected flag differs between calls.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static String waitFor(ApplicationCache cache, String text) throws InterruptedException {
        // Up to 100 reads 50 ms apart, about five seconds in all; a null log counts as not yet
        // written.
        for (int i = 0; i < 100; i++) {
            String log = cache.readArchiveFromCache(GlobalInformations.FILE_ERROR_LOG);
            if (log != null && log.contains(text)) {
                return log;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("error log without " + text);
    }
}
