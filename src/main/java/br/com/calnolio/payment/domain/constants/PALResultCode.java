package br.com.calnolio.payment.domain.constants;

/**
 * Any action performed by PAL's methods can return one of these codes that fall within the categories:
 *
 * SUCCESS = 0: Action has completed successfully
 * PAL_ERROR = -9: Lib is not initialized or it's used in an invalid context
 * DENIED_BY_CARD = -7: Transaction was denied by the card
 * DENIED = -6: Transaction denied by PAL or PAL Impl
 * PRINTER_ERROR = -5: Printer error
 * CARD_ERROR = -4: Card reading error
 * EMV_ERROR = -3: EMV related error
 * TRANS_ERROR = -2: Transaction is invalid or it was cancelled
 * PED_ERROR = -1: Security module error
 */
public interface PALResultCode {
    // Constants for PAL Result Code

    int SUCCESS = 0;
    /**
     * Category codes run from -1 to -9 and are the values the header describes. The detailed codes
     * below use separate ranges: PED -10..-16, EMV -30..-37, card -40..-45, printer -50..-57, PAL
     * -106..-109, transaction -200..-210. Keep new codes inside their group's range so no two
     * codes share a value.
     */
    int FAILED = -8;
    int PAL_ERROR = -9;
    int DENIED_BY_CARD = -7;
    int DENIED = -6;
    int PRINTER_ERROR = -5;
    int CARD_ERROR = -4;
    int EMV_ERROR = -3;
    int TRANS_ERROR = -2;
    int PED_ERROR = -1;
    /**
     * -99 lies outside every detailed range.
     */
    int UNKNOWN_ERROR = -99;

    /**
     * Represents the PAL's errors codes
     */
    interface PalErrorCode{
        int PAL_NOT_INITIALIZED = -106;
        int PAL_ALREADY_INITIALIZED = -107;
        int PAL_MISSING_DEVICE_DEPENDENCY = -108;
        int PAL_INIT_ERROR = -109;
    }


    /**
     * Represents the PED's errors codes
     */
    interface PedErrorCode {
        int PED_INIT_ERROR = -10;
        int PED_KEY_ERROR = -11;
        int PED_USER_CANCELED = -12;
        int PED_UNKNOWN_ERROR = -13;
        int PED_NO_PIN_INPUT = -14;
        int PED_TIMEOUT = -15;
        int PED_CRYPT_ERROR = -16;
    }

    /**
     * Represents the EMV's errors codes
     */
    interface EmvErrorCode {
        /**
         * Shares the name EMV_ERROR with the category code but holds -30, not -3. Qualify it with
         * the interface name so the two are not mixed up.
         */
        int EMV_ERROR = -30;
        int EMV_INITIALIZATION_ERROR = -31;
        int EMV_NO_APP = -32;
        int EMV_FAILED_CARD_CONN = -33;
        int EMV_CAPK_ERROR = -34;
        int EMV_TLV_ERROR = -35;
        int EMV_NO_CAPK = -36;
        int EMV_AID_ERROR = -37;
    }

    /**
     *  Represents the Transaction's errors codes
     */
    interface TransErrorCode {
        int TRANS_WRONG_TRANS_TYPE_ERROR = -200;
        int TRANS_NO_TRANS_TYPE_ERROR = -201;
        int TRANS_APP_USER_CANCELED = -202;
        int TRANS_APP_INVALID = -203;
        int TRANS_INVALID_AMOUNT = -204;
        int TRANS_CVV_NOT_PROVIDED = -205;
        int TRANS_CVV_INVALID = -206;
        int TRANS_APP_INVALID_INDEX = -207;
        int TRANS_APP_BLOCKED = -208;
        int TRANS_ONLINE_PROCESS_ERROR = -209;
        int TRANS_MAG_FALLBACK_ERROR = -210;
    }

    /**
     * Represents the Card's errors codes
     */
    interface CardErrorCode {
        /**
         * Holds -42, not the category CARD_ERROR -4. The card values are not in declaration order:
         * read error -40, timeout -41, then -42.
         */
        int CARD_ERROR = -42;
        int CARD_READ_CANCELED = -43;
        int CARD_READ_ERROR = -40;
        int CARD_READ_TIMEOUT = -41;
        int CARD_REMOVED = -44;
        int CARD_UNSUPPORTED = -45;
    }

    /**
     * Represents the Printer's errors codes
     */
    interface PrinterErrorCode {
        int PRINTER_INIT_ERROR = -50;
        int PRINTER_UNSUPPORTED_FORMAT = -51;
        int PRINTER_PRINT_ERROR = -52;
        int PRINTER_OUT_OF_PAPER = -53;
        int PRINTER_LOW_ENERGY = -54;
        int PRINTER_BUSY = -55;
        int PRINTER_INVALID_DATA = -56;
        int PRINTER_OVERHEATING = -57;
    }

}
