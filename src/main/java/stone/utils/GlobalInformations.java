/*
 * Holds process-wide static state: the session application with its merchant profiles, the default
 * Bluetooth adapter, a shared list of connected pinpads, cache and log file names, and date and
 * time formats. addPinpad fills the pinpad list, and removeAllPinpadsFromList and
 * removePinpadAtIndex empty it, closing each pinpad's Bluetooth socket as they go.
 * getPinpadListSize clears the whole list whenever Bluetooth is missing or off, so
 * isConnectedToPinpad and any size check can have that side effect. developerMode switches the
 * environment to sandbox and wraps each session profile in a Partner.
 */
package stone.utils;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.support.annotation.NonNull;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stone.application.SessionApplication;
import stone.environment.Environment;
import stone.user.Partner;
import stone.user.UserModel;

@Deprecated
public class GlobalInformations extends Application {


    public static final String SDK_VERSION = "10";
    public final static String INGENICO = "INGENICO";
    public final static SimpleDateFormat FORMAT_DATE  =  new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public final static SimpleDateFormat FORMAT_HOUR  =  new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Keeps insertion order, and isConnectedToPinpad looks only at the first entry.
     */
    protected final static List<PinpadObject> pinpadObjectList = new ArrayList<>();
    public static String URL_STONE_LOGO = "http://www.acme-payments.example/docs/img/logo-recibo.png";
    public static final String URL_HTTPS_EMAIL = "https://mailboxapi.acme-payments.example/send";


    public static final String FILE_HEADER = "header.txt";
    public static final String FILE_TARGE_PASS = "targe.txt";
    public static final String FILE_MERCHANT = "merchant_info.txt";
    public static final String FILE_LOGO_STONE_BMP = "STONE.BMP";
    public static final String FILE_REPRINT_STONE_BMP = "STNRP.BMP";
    public static final String FILE_ERROR_LOG = "error_log.txt";

    /**
     * Resolved once at class load. It is null on a device without Bluetooth, where
     * getPinpadListSize reports no pinpads.
     */
    public static BluetoothAdapter bluetoothAdapter =  BluetoothAdapter.getDefaultAdapter();
    public static SessionApplication sessionApplication;

    /**
     * Returns null when there is no session or no profile. Otherwise element must lie within the
     * list, or get throws IndexOutOfBoundsException.
     */
    public static UserModel getUserModel(int element) {
        if(sessionApplication != null && sessionApplication.getUserModelList() != null && sessionApplication.getUserModelList().size() > 0) {
            return sessionApplication.getUserModelList().get(element);
        }
        return null;
    }

    public static void addPinpad(PinpadObject pin) {
        pinpadObjectList.add(pin);
    }

    public static PinpadObject getPinpadFromListAt(int position) {
        return pinpadObjectList.get(position);
    }

    /**
     * Each pinpad leaves the list before its socket is closed. A socket that fails to close is
     * printed, and the loop goes on with the remaining pinpads.
     */
    public static void removeAllPinpadsFromList(){
        // The size is read once before the loop, so exactly that many entries are removed even
        // though each removal shrinks the list.
        int listSize = pinpadObjectList.size();
        for(int i = 0; i < listSize; i++){
            try {
                // the list shrinks on each removal, so always take the head
                pinpadObjectList.remove(0).getBluetoothSocket().close();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @NonNull
    public static Integer getPinpadListSize() {
        // Bluetooth being missing or switched off drops every stored pinpad and closes its socket,
        // so turning it back on starts from an empty list.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            removeAllPinpadsFromList();
            return 0;
        }
        return pinpadObjectList.size();
    }

    /**
     * Removes before closing the socket, so the pinpad leaves the list even if close throws.
     * Entries are matched with equals.
     */
    public static void removePinpadAtIndex(PinpadObject positionToRemove) {
        if (positionToRemove != null) {
            try {
                for (int i = 0; i < pinpadObjectList.size(); i++) {
                    if(positionToRemove.equals(pinpadObjectList.get(i)))
                        pinpadObjectList.remove(i);
                }
                // Closes the caller's object rather than the list entry. If close throws, the log
                // line below is skipped too, because both sit in the same try.
                positionToRemove.getBluetoothSocket().close();

                Log.d("PinpadList", "List of connections: " + pinpadObjectList.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.e("GlobalInformations", "Pinpad passed to remove is null");
        }

    }

    public static boolean checkPinpadAtList(PinpadObject PinpadToCheck) {
        boolean pinFound = false;
        for(PinpadObject pinpadObject : pinpadObjectList) {
            if(pinpadObject.equals(PinpadToCheck)) {
                pinFound = true;
                break;
            }
        }
        return pinFound;
    }

    public static boolean isConnectedToPinpad() {
        // getPinpadListSize runs first and may empty the list, so the second check runs only while
        // Bluetooth is available.
        return getPinpadListSize() > 0 && getPinpadFromListAt(0) != null;
    }

    @Deprecated
    public static void developerMode() {
        // The environment switches before the profiles are wrapped, and stays switched even if
        // wrapping fails.
        Stone.setEnvironment(Environment.SANDBOX);

        try {
            for(int i = 0; i < sessionApplication.getUserModelList().size(); i++) {
                // Replaces each profile in place: the Partner is inserted at i, which pushes the
                // original to i + 1, where it is removed, so the list keeps its size and order.
                // Any exception, such as a null session, ends the loop with only a log line and
                // leaves the earlier profiles converted.
                Partner partner = new Partner(getUserModel(i));
                sessionApplication.getUserModelList().add(i, partner);

                sessionApplication.getUserModelList().remove(i + 1);
                Log.e("Partner", "Successfully changed!");
            }
        } catch (Exception e) {
            Log.e("Partner", "Error in parse your profile to partner");
        }
    }
}
