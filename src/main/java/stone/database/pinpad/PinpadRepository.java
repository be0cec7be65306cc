/*
 * Defines the pinpad_base schema and version that PinpadDAO works through. The helper's database
 * file is named after TABLE_NAME, at version 5. onCreate builds the full current table in one
 * statement. onUpgrade from any older version adds the two later columns in place, so rows already
 * stored survive the upgrade.
 */
package stone.database.pinpad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import stone.database.BaseRepository;
import stone.utils.DateUtils;
import stone.utils.LogUtils;

public class PinpadRepository extends BaseRepository {

    public static final String TABLE_NAME = "pinpad_base";
    public static final String PINPAD_ID = "id";
    public static final String PINPAD_NAME = "name";
    public static final String PINPAD_MAC = "mac_address";
    public static final String PINPAD_CONNECT = "time_to_connect";
    private static final int BASE_VERSION = 5;
    public static final String LAST_CONNECTION_AT = "last_connection_at";

    /**
     * This column's name is the same string as TABLE_NAME, so the print-support column is
     * literally called pinpad_base; renaming it would leave existing databases with data under the
     * old name.
     */
    public static final String PINPAD_PRINT = "pinpad_base";
    public static final String PINPAD_MANUFACTURER = "manufacturer";
    public static final String PINPAD_ACQUIRER = "pinpad_acquirer";

    /**
     * IF NOT EXISTS lets PinpadDAO.drop call onCreate again without error, and AUTOINCREMENT keeps
     * ids of deleted rows from being handed out again.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS '" + TABLE_NAME + "'" +
                                              " ( '" + PINPAD_ID + "' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL " +
                                              ", '" + PINPAD_NAME + "' TEXT" +
                                              ", '" + PINPAD_MAC + "' TEXT" +
                                              ", '" + PINPAD_CONNECT + "' TEXT" +
                                              ", '" + LAST_CONNECTION_AT + "' TEXT" +
                                              ", '" + PINPAD_MANUFACTURER + "' TEXT" +
                                              ", '" + PINPAD_ACQUIRER + "' TEXT" +
                                              ", '" + PINPAD_PRINT + "' BOOLEAN)";


    public PinpadRepository(Context context) {
        // The database name passed to the helper is TABLE_NAME, so the database and its table
        // share the name pinpad_base.
        super(context, TABLE_NAME, null, BASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtils.logd("PinpadRepository", "onUpgrade() called with: oldVersion = [" + oldVersion + "], newVersion = [" + newVersion + "]");
        // Every old version from 1 to 4 takes this one branch; addColumnIfNotExists skips a column
        // that is already present, so databases that already have either column upgrade without
        // error.
        if (oldVersion < 5){
            DateUtils dataUtils = new DateUtils();
            // Existing rows get the upgrade moment as their last connection. The timestamp is
            // wrapped in single quotes because BaseRepository puts the default into the SQL
            // verbatim.
            addColumnIfNotExists(db, TABLE_NAME, LAST_CONNECTION_AT, "TEXT", "'" + dataUtils.nowToString() +"'" );
            addColumnIfNotExists(db, TABLE_NAME, PINPAD_ACQUIRER, "TEXT");
        }

    }
}
