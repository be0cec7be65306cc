package stone.application.interfaces;

import stone.application.enums.Action;

/**
 * A completion callback that also hears each step of a transaction.
 */
public interface StoneActionCallback extends StoneCallbackInterface {
    void onStatusChanged(Action action);
}
