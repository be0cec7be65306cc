package stone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import stone.exception.ConnectionNotFoundException;

/**
 * This class configures and validates connections
 */
public class ConnectionValidator {
    /**
     * Connectivity is captured once, at construction. Networks that connect or drop later are not
     * seen by this instance.
     */
    private Context context;
    List<NetworkInfo> networkInfoList;

    /**
     * Validate and configures connections
     *
     * @param context the app context
     */
    public ConnectionValidator(Context context) {
        this.context = context;
        networkInfoList = new ArrayList<>();
        getAvailableConnections();
    }

    /**
     * Returns the app context
     *
     * @return app context
     */
    private Context getContext() {
        return this.context;
    }

    /**
     * Gets the available connections from ConnectivityManager
     */
    private void getAvailableConnections() {
        Context context = getContext();

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only Wi-Fi, mobile and Ethernet are considered, and each only when it reports being
        // connected.
        NetworkInfo networkInfoWiFi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ( networkInfoWiFi != null && networkInfoWiFi.isConnected()) {
            networkInfoList.add(networkInfoWiFi);
        }

        NetworkInfo networkInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ( networkInfoMobile != null && networkInfoMobile.isConnected()) {
            networkInfoList.add(networkInfoMobile);
        }

        NetworkInfo networkInfoEthernet = cm.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if( networkInfoEthernet != null && networkInfoEthernet.isConnected()) {
            networkInfoList.add(networkInfoEthernet);
        }

        LogUtils.logdInternal("getAvailableConnections", "Available stone.connections: " + networkInfoList.toString());
    }

    /**
     * Tests the availables connections
     *
     * @return boolean that identify if has at least one connection available
     * @throws ConnectionNotFoundException
     */
    public boolean testConnection() throws ConnectionNotFoundException{
        // With no connected network the ping is skipped and the exception is thrown at once.
        if ( networkInfoList.isEmpty() ) {
            throw new ConnectionNotFoundException();
        }

        boolean connectionStatus = doPing();

        if ( !connectionStatus ) {
            throw new ConnectionNotFoundException();
        }

        // It always returns true here, because a false status throws instead.
        return connectionStatus;
    }

    /**
     * Pings a host to validate the internet connectivity
     *
     * @return boolean that identify if has at least one connection active
     */
    private boolean doPing() {
        boolean connectionStatus;
        try {
            // Success means the ping got its reply: the process ends with exit status 0. Its
            // output is logged.
            Process process = Runtime.getRuntime().exec("/system/bin/ping -c 1 google.com");

            final BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()));
            final char[] buf = new char[4096];

            final StringBuffer stringBuffer = new StringBuffer();

            int read = -1;
            // Reads until read returns -1 at end of stream.
            while ((read = r.read(buf)) > 0) {
                stringBuffer.append(buf, 0, read);
            }

            Log.i("ping", stringBuffer.toString());

            connectionStatus = process.waitFor() == 0;
            r.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            connectionStatus = false;
        } catch (Throwable throwable) {
            connectionStatus = false;
        }

        return connectionStatus;
    }

}
