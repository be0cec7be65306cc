/*
 * Collects EMV tag identifiers, mostly as hex strings and a few as short or byte values, plus
 * cardholder verification method codes and an ordered tag list built from the string constants.
 * Some tags appear in both forms, such as 89 and 8A.
 */
package br.com.calnolio.payment.domain.constants;

/**
 * This interface contains EMV tags reference
 */
public interface EmvTags {
    String TERMINAL_CAPABILITIES = "9F33";
    String CRYPTOGRAM_INFORMATION_DATA = "9F27";
    String ISSUER_APPLICATION_DATA = "9F10";
    String AUTHORISATION_CODE = "89";
    String AUTHORISATION_RESPONSE_CODE = "8A";
    String PAN_SEQUENCE_NUMBER = "5F34";
    String APPLICATION_ID = "9F06";
    short APPLICATION_IDENTIFIER = 0x4F;

    String APPLICATION_LABEL = "50";
    String APPLICATION_TRANSACTION_COUNTER = "9F36";

    String APPLICATION_INTERCHANGE_PROFILE = "82";
    String APPLICATION_CRYPTOGRAM = "9F26";
    String TRANSACTION_DATE = "9A";
    String TRANSACTION_TIME = "9F21";
    String PAN = "5A";
    String INTERFACE_DEVICE_SN = "9F1E";
    String CARDHOLDER_NAME = "5F20";
    String CARDHOLDER_NAME_EXTENDED = "9F0B";
    String EXPIRATION_DATE = "5F24";
    String AMOUNT_AUTHORIZED = "9F02";
    String TRACK2_DATA = "57";
    String TERMINAL_VERIFICATION_RESULTS = "95";
    String TRANSACTION_CURRENCY_CODE = "5F2A";
    String TRANSACTION_TYPE = "9C";
    String UNPREDICTABLE_NUMBER = "9F37";
    String TERMINAL_COUNTRY_CODE = "9F1A";
    String CVM_RESULTS= "9F34";

    /**
     * The cast is required because 0x91 is 145, above the byte maximum of 127. The stored value is
     * 145 - 256 = -111, so compare it with this constant or with (b & 0xFF), not with the literal
     * 0x91.
     */
    byte ISSUER_AUTHENTICATION_DATA = (byte) 0x91;
    /**
     * This is the same tag as AUTHORISATION_CODE, but as a byte; 0x89 becomes -119 after the cast.
     */
    byte ISSUER_AUTHORISATION_CODE = (byte) 0x89;

    byte ISSUER_AUTHORISATION_RESPONSE_CODE = (byte) 0x8A;
    /**
     * 0x71 and 0x72 fit in a byte, so here the cast leaves the values unchanged.
     */
    byte ISSUER_SCRIPT_TERMPLATE_1 = (byte) 0x71;
    byte ISSUER_SCRIPT_TERMPLATE_2 = (byte) 0x72;

    /** Cardholder verification method codes */
    int OFFLINE_PLAINTEXT_PIN_SIGNATURE = 0x03;
    int OFFLINE_ENCIPHERED_PIN_SIGNATURE = 0x05;
    /**
     * These two differ only in the 0x40 bit, which is what the B7_0 and B7_1 suffixes track.
     */
    int PAPER_BASED_SIGNATURE_ONLY_B7_0 = 0x1E;
    int PAPER_BASED_SIGNATURE_ONLY_B7_1 = 0x5e;

    /**
     * Fifteen tag strings in a fixed order, built from the constants above, so changing one of
     * those values changes this list too.
     */
    String[] STANDARD_EMV_TAGS_BYTE_55 = {
            TRANSACTION_CURRENCY_CODE,
            APPLICATION_INTERCHANGE_PROFILE,
            TERMINAL_VERIFICATION_RESULTS,
            TRANSACTION_DATE,
            TRANSACTION_TYPE,
            AMOUNT_AUTHORIZED,
            ISSUER_APPLICATION_DATA,
            TERMINAL_COUNTRY_CODE,
            APPLICATION_CRYPTOGRAM,
            CRYPTOGRAM_INFORMATION_DATA,
            CVM_RESULTS,
            APPLICATION_TRANSACTION_COUNTER,
            TERMINAL_CAPABILITIES,
            UNPREDICTABLE_NUMBER,
            INTERFACE_DEVICE_SN
    };
}
