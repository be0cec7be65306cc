/*
 * Defines the SQLite schema of the transaction_base table and the helper that creates and migrates
 * it. Column names are public constants, and CREATE_TABLE assembles the full current schema from
 * them. onCreate runs that statement. For a database older than BASE_VERSION, onUpgrade adds each
 * later column through BaseRepository's addColumnIfNotExists. If SQLite rejects a step, it drops
 * the table and builds it again, discarding the stored rows.
 */
package stone.database.transaction;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import stone.database.BaseRepository;
import stone.utils.LogUtils;

/**
 * Repositorio da tabela de transacoes.
 */
public class TransactionRepository extends BaseRepository {

    /**
     * Also handed to BaseRepository as the second constructor argument, besides naming the table
     * in every statement.
     */
    public static final String TABLE_NAME = "transaction_base";

    public static final String TRANSACTION_ID = "id";
    public static final String AMOUNT = "amount";
    public static final String REQUEST_ID = "request_id";
    public static final String EMAIL_CLIENT = "email_client";
    public static final String TIME_TO_PASS_TRANSACTION = "time_to_pass";
    /**
     * The column strings for the initiator key and recipient identification differ from the field
     * names, so queries must go through these constants.
     */
    public static final String INITIATOR_TRANSACTION_KEY = "itk";
    public static final String RECIPIENT_TRANSACTION_IDENTIFICATION = "atk";
    public static final String CARD_HOLDER_NUMBER = "holder_number";
    public static final String CARD_HOLDER_NAME = "holder_name";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String AID = "aid";
    public static final String ARCQ = "arcq";
    public static final String AUTHORIZATION_CODE = "authorization_code";
    public static final String ICC_RELATED_DATA = "icc_related_data";
    public static final String TRANSACTION_REFERENCE = "transaction_reference";
    public static final String PINPAD_USED = "pinpad_used";
    public static final String ACTION_CODE = "action_code";
    public static final String SALE_KEY = "sale_key";
    public static final String CNE = "cne";
    public static final String BALANCE = "balance";
    public static final String CARD_BRAND = "card_brand";
    public static final String NUMBER_OF_INSTALMENT = "number_of_instalment";
    public static final String STATUS_OF_TRANSACTION = "status";
    public static final String INSTALMENT_TYPE = "instalment_type";
    public static final String CVMN = "cvmn";
    public static final String TYPE_OF_TRANSACTION = "type_of_transaction";
    public static final String SIGNATURE = "signature";
    public static final String CVM = "cvm";
    public static final String ENTRY_MODE = "entry_mode";
    public static final String SERVICE_CODE = "service_code";
    public static final String CANCELLATION_DATE = "cancellation_date";
    public static final String SUB_MERCHANT_CATEGORY_CODE = "sub_merchant_category_code";
    public static final String CAPTURE = "capture";
    public static final String SUB_MERCHANT_ADDRESS = "sub_merchant_address";
    public static final String SHORT_NAME = "short_name";
    /**
     * IF NOT EXISTS makes running this on a database that already has the table a no-op. Every
     * column added later must appear both here, for fresh databases, and in onUpgrade, for
     * existing ones, or the two end up with different schemas.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS '" + TABLE_NAME + "' ( " +
            "'" + TRANSACTION_ID + "' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , " +
            "'" + AMOUNT + "' TEXT, " +
            "'" + REQUEST_ID + "' TEXT, " +
            "'" + EMAIL_CLIENT + "' TEXT, " +
            "'" + TIME_TO_PASS_TRANSACTION + "' TEXT, " +
            "'" + INITIATOR_TRANSACTION_KEY + "' TEXT, " +
            "'" + RECIPIENT_TRANSACTION_IDENTIFICATION + "' TEXT, " +
            "'" + CARD_HOLDER_NUMBER + "' TEXT, " +
            "'" + CARD_HOLDER_NAME + "' TEXT, " +
            "'" + ACTION_CODE + "' TEXT, " +
            "'" + DATE + "' TEXT, " +
            "'" + TIME + "' TEXT, " +
            "'" + AID + "' TEXT, " +
            "'" + ARCQ + "' TEXT, " +
            "'" + PINPAD_USED + "' TEXT, " +
            "'" + AUTHORIZATION_CODE + "' TEXT, " +
            "'" + ICC_RELATED_DATA + "' TEXT, " +
            "'" + TRANSACTION_REFERENCE + "' TEXT, " +
            "'" + SALE_KEY + "' TEXT, " +
            "'" + CNE + "' TEXT, " +
            "'" + BALANCE + "' TEXT, " +
            "'" + CARD_BRAND + "' INTEGER, " +
            "'" + NUMBER_OF_INSTALMENT + "' INTEGER, " +
            "'" + STATUS_OF_TRANSACTION + "' INTEGER, " +
            "'" + INSTALMENT_TYPE + "' INTEGER, " +
            "'" + ENTRY_MODE + "' INTEGER, " +
            "'" + CVMN + "' INTEGER, " +
            "'" + CVM + "' TEXT, " +
            "'" + SERVICE_CODE + "' TEXT, " +
            "'" + TYPE_OF_TRANSACTION + "' INTEGER, " +
            "'" + CANCELLATION_DATE + "' TEXT, " +
            "'" + SUB_MERCHANT_CATEGORY_CODE + "' TEXT, " +
            "'" + CAPTURE + "' INTEGER, " +
            "'" + SHORT_NAME + "' TEXT, " +
            "'" + SUB_MERCHANT_ADDRESS + "' TEXT, " +
            "'" + SIGNATURE + "' BLOB);";
    /**
     * onUpgrade migrates only when oldVersion is below this value, so a new column also needs this
     * number raised before existing databases get it.
     */
    private static final int BASE_VERSION = 9;
    /**
     * getClass() yields the runtime class, so a subclass would log under its own name, while the
     * debug line in onUpgrade uses a fixed tag.
     */
    private final String TAG = getClass().getName();

    public TransactionRepository(Context context) {
        super(context, TABLE_NAME, null, BASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.logd("TransactionRepository", "onUpgrade() called with: oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
        // The same column list runs for every older version, for example both 5 and 8, so no
        // per-version steps exist and each call must cope with a column the table may already
        // have.
        if (oldVersion < BASE_VERSION) {
            try {
                addColumnIfNotExists(db, CVM, "TEXT");
                addColumnIfNotExists(db, ENTRY_MODE, "INTEGER");
                addColumnIfNotExists(db, SIGNATURE, "BLOB");
                addColumnIfNotExists(db, SERVICE_CODE, "TEXT");
                addColumnIfNotExists(db, BALANCE, "TEXT");
                addColumnIfNotExists(db, CANCELLATION_DATE, "TEXT");
                addColumnIfNotExists(db, CNE, "TEXT");
                addColumnIfNotExists(db, SUB_MERCHANT_CATEGORY_CODE, "TEXT");
                addColumnIfNotExists(db, CAPTURE, "INTEGER");
                addColumnIfNotExists(db, SUB_MERCHANT_ADDRESS, "TEXT");
                addColumnIfNotExists(db, SHORT_NAME, "TEXT");
            } catch (SQLiteException e) {
                // se a migracao falhar, a tabela eh recriada do zero
                LogUtils.logeInternal(TAG, "onUpgrade: ", e);
                // Only SQLiteException leads here, and other exceptions propagate to the caller.
                // Dropping removes every stored transaction, and onCreate then builds the table
                // with the full current schema.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
                onCreate(db);
            }
        }
    }

    /**
     * Fixes the table to TABLE_NAME, so the calls in onUpgrade pass only the column name and its
     * SQL type.
     */
    private void addColumnIfNotExists(SQLiteDatabase db, String columnName, String columnDataType) {
        super.addColumnIfNotExists(db, TABLE_NAME, columnName, columnDataType);
    }
}
