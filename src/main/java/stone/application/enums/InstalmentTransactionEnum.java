package stone.application.enums;

/**
 * Instalments of a sale. The ordinal is stored in the database and read as: 0 cash, 1 to 11 the
 * merchant's 2 to 12 instalments without interest, 12 to 22 the issuer's 2 to 12 instalments
 * with interest.
 */
public enum InstalmentTransactionEnum {
    ONE_INSTALMENT,
    PIC_2_NO_INTEREST,
    PIC_3_NO_INTEREST,
    PIC_4_NO_INTEREST,
    PIC_5_NO_INTEREST,
    PIC_6_NO_INTEREST,
    PIC_7_NO_INTEREST,
    PIC_8_NO_INTEREST,
    PIC_9_NO_INTEREST,
    PIC_10_NO_INTEREST,
    PIC_11_NO_INTEREST,
    PIC_12_NO_INTEREST,
    PIC_2_WITH_INTEREST,
    PIC_3_WITH_INTEREST,
    PIC_4_WITH_INTEREST,
    PIC_5_WITH_INTEREST,
    PIC_6_WITH_INTEREST,
    PIC_7_WITH_INTEREST,
    PIC_8_WITH_INTEREST,
    PIC_9_WITH_INTEREST,
    PIC_10_WITH_INTEREST,
    PIC_11_WITH_INTEREST,
    PIC_12_WITH_INTEREST
}
