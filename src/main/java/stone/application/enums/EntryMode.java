package stone.application.enums;

/**
 * How the card was read. The ordinal is stored in the database.
 */
public enum EntryMode {
    MAGNETIC_STRIPE,
    CHIP_N_PIN
}
