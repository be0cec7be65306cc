package stone.application.enums;

/**
 * Texts the pinpad shows at the end of a transaction.
 */
public enum PinpadFeedback {
    DENIED,
    PROCESSING,
    APPROVED,
    CARD_WITH_PROBLEMS,
    DENIED_BY_NET,
    CARD_INVALIDATED,
    DENIED_BY_CARD
}
