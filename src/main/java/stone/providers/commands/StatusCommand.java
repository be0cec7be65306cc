package stone.providers.commands;

/**
 * Named values for the 3-digit status field of a response. sucessInRequest treats only COMMAND_OK
 * as success. Codes inside the listed ranges that have no constant here, such as 62 to 66 or 72 to
 * 75, match none of these names.
 */
public class StatusCommand {
   // 0 command executed without errors
    public static final int COMMAND_OK = 0;
    // 3 for secure communication without encryptation (PIN and MK/SK)
    public static final int NO_SECURE_COMMUNICATION = 3;
    // 4 to 8
    public static final int PRESS_1 = 4;
    /**
     * PRESS_1 to PRESS_4 and PRESS_BACKSPACE take the consecutive codes 4 to 8 in this order.
     */
    public static final int PRESS_2 = 5;
    public static final int PRESS_3 = 6;
    public static final int PRESS_4 = 7;
    public static final int PRESS_BACKSPACE = 8;

    // 9 decryption error
    public static final int DEC_ERROR = 9;

    // 10 invalid request status
    public static final int INVALID_CALL = 10;

    // 11 invalid parameter or invalid parameter length
    public static final int INVALID_PARAMETER = 11;

    // 12 timeout
    public static final int TIME_OUT = 12;

    // 13 user cancelled the operation
    public static final int OPERATION_CANCELLED_BY_USER = 13;

    // 15 not opened or initialise - pinpad awaiting reset, sam source key or initialise command
    public static final int NOT_OPEN = 15;

    // 19 - parameter not found
    public static final int PARAMETER_NOT_FOUND = 19;

    // 20 different tables EMV
    public static final int DIFFERENT_TABLES_EMV = 20;

    // 21 - error in upload of master table EMV
    public static final int TABLES_UPLOAD_ERROR = 21;

    // 40 to 45
    public static final int PINPAD_INTERNAL_ERROR = 40;
    public static final int MAGNETIC_CARD_ERROR = 41;
    public static final int MK_DUKPT_NOT_FOUND = 42;
    public static final int NO_ICC_PRESENCE = 43;
    public static final int PINPAD_CANT_PROCESS_PIN_CAPTURE = 44;
    public static final int RESPONSE_DATA_LIMIT_EXCEEDED = 45;

    // 51 - error in ICC SAM cartridge
    public static final int SAM_NOT_FOUND = 51;

    // 60 to 76 Internal EMV error
    public static final int ICC_NOT_FOUND = 60;
    public static final int COMMUNICATION_ICC_OR_CTLS_ERROR = 61;
    /**
     * INVALID_CARD jumps to 67, leaving 62 to 66 unnamed.
     */
    public static final int INVALID_CARD = 67;
    public static final int ICC_WITH_PROBLEM = 68;
    public static final int INVALID_DATAS_IN_ICC = 69;
    public static final int ICC_EMV_WITHOUT_AVAILABLE_APPLICATION = 70;
    /**
     * Code 71 is the contact-chip case; the contactless counterpart,
     * APPLICATION_SELECTED_CANT_BE_USED, is 85.
     */
    public static final int SELECTED_APPLICATION_CANT_BE_USED = 71;
    public static final int HIGH_ICC_EMV_ERROR = 76;

    // 80 to 85 contactless erros
    public static final int MORE_THEN_ONE_CTLS_DETECTED = 80;
    public static final int COMMUNICATION_BETWEEN_TERMINAL_CTLS_ERROR = 81;
    public static final int INVALID_CTLS = 82;
    public static final int CTLS_WITH_PROBLEM = 83;
    public static final int CTLS_WITHOUT_APPLICATION_AVAILABLE = 84;
    public static final int APPLICATION_SELECTED_CANT_BE_USED = 85;

    // 100 - file not found
    public static final int FILE_NOT_FOUND = 100;

    // 101 - file with invalid format
    public static final int FILE_FORMAT_ERROR = 101;

    // 102 - internal error when upload a file (probably, table has wrong structure)
    public static final int FILE_UPLOAD_ERROR = 102;

    // 999 - error when (re)contructing the command
    public static final int COMMAND_CONSTRUCTOR_ERROR = 999;
}
