package stone.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseRepository extends SQLiteOpenHelper {

    private static final String TAG = "BaseRepository";

    public BaseRepository(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public BaseRepository(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }


    private boolean tableHasColumn(SQLiteDatabase db, String tableName, String columnName) {
        boolean isExist = false;

        Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        int cursorCount = cursor.getCount();

        // Verifica se ja existe a coluna
        for (int i = 1; i < cursorCount; i++) {

            cursor.moveToPosition(i);
            String storedSqlColumnName = cursor.getString(cursor.getColumnIndex("name"));

            if (columnName.equals(storedSqlColumnName)) {
                isExist = true;
            }
        }
        cursor.close();
        return isExist;
    }

    protected void addColumnIfNotExists(SQLiteDatabase db, String table, String column, String type) {
        if(!tableHasColumn(db,table,column)){

            db.execSQL(buildAddColumnQuery(table, column, type, null));
        }
    }


    /**
     * defaultValue goes into the SQL verbatim, so text defaults must arrive already wrapped in
     * single quotes, as PinpadRepository passes them.
     */
    protected void addColumnIfNotExists(SQLiteDatabase db, String table, String column, String type, String defaultValue) {
        if(!tableHasColumn(db,table,column)){

            db.execSQL(buildAddColumnQuery(table, column, type, defaultValue));
        }
    }

    /**
     * Example: ("pinpad_base", "pinpad_acquirer", "TEXT", null) gives "ALTER TABLE pinpad_base ADD
     * COLUMN pinpad_acquirer TEXT ; ", and a default "'x'" instead gives "... TEXT DEFAULT 'x'; ".
     */
    private String buildAddColumnQuery(String table, String column, String type, String defaultValue) {
        String query = "ALTER TABLE #TABLE# ADD COLUMN #COL# #TYPE# "
                .replace("#TABLE#", table)
                .replace("#COL#", column)
                .replace("#TYPE#", type);

        // The trailing space left in the template after the type is what separates it from
        // DEFAULT.
        if(defaultValue != null) query += "DEFAULT " + defaultValue;

        query += "; ";

        return query;

    }


}
