/*
 * Reports the card detection outcome: chip inserted, swiped tracks, error or cancellation.
 */
package br.com.calnolio.payment.domain.interfaces;

public interface DetectCardListener {
    void onIccInserted();

    void onMagSwiped(String[] track);

    void onError(Throwable throwable);

    void onCancelledDetection();
}
