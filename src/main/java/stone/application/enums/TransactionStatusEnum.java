package stone.application.enums;

/**
 * Status of a transaction. The ordinal is stored in the database; UNKNOWN comes first so that an
 * empty column reads as UNKNOWN.
 */
public enum TransactionStatusEnum {
    UNKNOWN,
    APPROVED,
    PARTIAL_APPROVED,
    CANCELLED,
    DECLINED,
    DECLINED_BY_CARD,
    TECHNICAL_ERROR,
    REJECTED,
    WITH_ERROR
}
