package stone.application.enums;

/**
 * Card brands. Each name equals a brand name in SciBrandCfg.xml. The ordinal is stored in the
 * database, so new brands go at the end.
 */
public enum CardBrandEnum {
    ELO,
    TICKET,
    ALELO,
    SODEXO,
    VR
}
