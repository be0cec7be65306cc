package stone.connections;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import stone.utils.LogUtils;
import stone.utils.RequestAsyncTaskAbstract;

/**
 * Turns the Bluetooth adapter on and reports success once it is on.
 */
public class TurnOnBluetooth extends RequestAsyncTaskAbstract {
    private static final String TAG = "TurnOnBluetooth";
    private static final int WAIT_SECONDS = 10;

    public TurnOnBluetooth(Context context) {
        super(context);
    }

    /**
     * Blocks until the adapter is on or the wait is over, so a task queued after this one finds
     * Bluetooth on.
     */
    @Override
    protected Object doInBackground(Object[] objects) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            if (!adapter.isEnabled()) {
                adapter.enable();
            }
            for (int waited = 0; !adapter.isEnabled() && waited < WAIT_SECONDS * 10; waited++) {
                Thread.sleep(SECOND / 10);
            }
            success = adapter.isEnabled();
        } catch (Exception e) {
            LogUtils.loge(TAG, "doInBackground", e);
        }
        return null;
    }
}
