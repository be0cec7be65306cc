package stone.support;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Looper;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.UUID;

import stone.providers.BluetoothConnectionProvider;
import stone.utils.GlobalInformations;
import stone.utils.PinpadObject;
import stone.utils.RequestAsyncTaskAbstract;
import stone.utils.Stone;
import stubs.PinpadStandIn;

/**
 * Test set-up as an app does it: Bluetooth on, the pinpad stand-in behind Robolectric's socket.
 */
public final class PinpadSupport {
    public static final String MAC = "00:11:22:33:44:55";
    public static final String STONE_KEY_INDEX = "08";
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private PinpadSupport() {
    }

    /** Runs providers' background work on the calling thread; the stand-ins run on their own. */
    public static void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Stone.removeAllPinpadsFromList();
    }

    /** Delivers the results of the tasks run so far (onPostExecute, callbacks). */
    public static <T extends RequestAsyncTaskAbstract> T finish(T task) {
        idle();
        return task;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static PinpadStandIn attachPinpad(String keyIndex) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        GlobalInformations.bluetoothAdapter = adapter;
        BluetoothSocket socket = adapter.getRemoteDevice(MAC).createRfcommSocketToServiceRecord(SERIAL_PORT);
        return PinpadStandIn.attach(socket, keyIndex);
    }

    public static BluetoothConnectionProvider connect(Context context, PinpadObject pinpad) {
        BluetoothConnectionProvider provider = new BluetoothConnectionProvider(context, pinpad);
        provider.execute();
        return finish(provider);
    }
}
