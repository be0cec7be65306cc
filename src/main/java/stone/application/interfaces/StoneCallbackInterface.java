package stone.application.interfaces;

/**
 * Called once when a provider ends: onSuccess when it succeeded, onError otherwise.
 */
public interface StoneCallbackInterface {
    void onSuccess();

    void onError();
}
