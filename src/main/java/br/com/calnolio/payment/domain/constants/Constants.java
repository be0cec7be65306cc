/*
 * Holds string and int values shared across layers: installment type codes, sandbox key values, a
 * configuration file name, device model names, class names with one method name, a PIN length
 * list, printer and timeout values, and magnetic track offsets in the nested MagTracks. Interface
 * fields are implicitly public, static and final.
 */
package br.com.calnolio.payment.domain.constants;

/**
 * This class contains constants shared between the abstraction layers
 */
public interface Constants {
    String LOG_TAG = "PAL_LIB"; //Name of the lib that will be the tag on logs

    String INSTALLMENT_TYPE_MERCHANT = "MCHT";
    String INSTALLMENT_TYPE_ISSUER = "ISSR";
    String INSTALLMENT_TYPE_NONE = "NONE";

    String SANDBOX_KEY_BDK = "SANDBOX_BDK_PLACEHOLDER";
    String SANDBOX_KEY_KSN = "20141125FF9999000000";
    String SANDBOX_KEY_IPEK = "SANDBOX_IPEK_PLACEHOLDER";

    String BRAND_XML_FILE = "SciBrandCfg.xml";

    String BUILD_MODEL_PAX_A920 = "A920";
    String BUILD_MODEL_NEXGO_N5 = "N5";
    String BUILD_MODEL_INGENICO_APOS_A8 = "APOS A8";
    String BUILD_MODEL_INGENICO_APOS_A8OVS = "APOS A8OVS";

    /**
     * These class names are plain strings, so the compiler will not catch a rename or move of
     * these classes or of the setEmvApi method.
     */
    String SHARED_LIB_IMPL_CLASS = "br.com.calnolio.pay.libshared.SharedLibraryImpl";
    String PAX_EMV_IMPL_CLASS = "br.com.calnolio.posandroid.pax.emvlib.PaxEmv";
    String NEXGO_EMV_IMPL_CLASS = "br.com.calnolio.posandroid.nexgo.emvlib.NexgoEmv";
    String INGENICO_EMV_IMPL_CLASS = "br.com.calnolio.posandroid.ingenico.emvlib.IngenicoEmv";
    String EMV_IMPL_CLASS = "br.com.calnolio.posandroid.emv.PosAndroidWrapper";
    String EMV_SET_API_METHOD_NAME = "setEmvApi";

    /**
     * A comma-separated list of ten entries: 0, and 4 through 12.
     */
    String EXPECTED_PIN_LEN = "0,4,5,6,7,8,9,10,11,12";

    int NO_PRINTER_STEP = -1;
    int DEFAULT_PRINTER_STEP_PX = 100;
    int NO_TIMEOUT = 0;
    int INPUT_PIN_TIMEOUT_SECONDS = 45;
    int INPUT_CARD_TIMEOUT_SECONDS = 30;
    int PIN_TRIES_NO_VALUE = -1;

    /** Magnetic track constants */
    interface MagTracks{
        int TRACK1_INDEX = 0;
        int TRACK2_INDEX = 1;
        int TRACK3_INDEX = 2;
        int PAN_INDEX = 0;
        int CARD_HOLDER_NAME_INDEX = 1;
        int EXPIRE_DATE_INDEX = 2;
        int SERVICE_CODE_INDEX = 3;
        int CARD_SEQUENCE_NUMBER_INDEX = 4;
        /**
         * Begin and end offsets pair up; with an exclusive end, 0 to 4 spans four characters and 4
         * to 7 spans three, so the service code starts where the expiry date ends.
         */
        int EXPIRE_DATE_TRACK_1_2_BEGIN_INDEX = 0;
        int EXPIRE_DATE_TRACK_1_2_END_INDEX = 4;
        int SERVICE_CODE_TRACK_1_2_BEGIN_INDEX = 4;
        int SERVICE_CODE_TRACK_1_2_END_INDEX = 7;
        /**
         * Track 3 has its own offsets: 32 to 36 spans four characters, and the sequence number
         * starts at 36.
         */
        int EXPIRE_DATE_TRACK3_BEGIN_INDEX = 32;
        int EXPIRE_DATE_TRACK3_END_INDEX = 36;
        int CARD_SEQUENCE_NUMBER_TRACK3_INDEX = 36;
    }
}
