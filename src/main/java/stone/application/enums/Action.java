package stone.application.enums;

/**
 * Progress steps sent to a StoneActionCallback.
 */
public enum Action {
    TRANSACTION_WAITING_CARD,
    TRANSACTION_WAITING_PASSWORD,
    TRANSACTION_SENDING,
    TRANSACTION_WAITING_REMOVE,
    REVERSING_TRANSACTION_WITH_ERROR
}
