package stone.application.enums;

/**
 * Credit or debit. The ordinal is stored in the database.
 */
public enum TypeOfTransactionEnum {
    CREDIT,
    DEBIT
}
