/*
 * Supplies the main-thread Handler, the device model string and the debuggable flag.
 */
package br.com.calnolio.payment.domain.interfaces;

import android.os.Handler;

public interface AndroidDeps {
    Handler getMainHandler();

    String getModel();

    boolean isDebuggable();
}
