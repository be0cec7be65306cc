/*
 * Stores pinpad records in the pinpad_base SQLite table and reads them back as PinpadObject
 * instances, treating the MAC address as each device's identity. The constructor opens a writable
 * handle from PinpadRepository, and most public methods reopen it first if needed, because insert
 * and updatePinpad close it after writing. insert looks the MAC up and either adds a row or falls
 * through to updatePinpad. Every read maps rows through getPinpadFromBase(Cursor), which turns the
 * stored acquirer code and print flag back into typed values.
 */
package stone.database.pinpad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stone.application.enums.Acquirer;
import stone.utils.LogUtils;
import stone.utils.PinpadObject;

public class PinpadDAO {

    /**
     * Shared by every method; may be closed by a write or by close(), and is reopened lazily by
     * checkIfIsNecessaryOpenBase.
     */
    private SQLiteDatabase sqLiteDatabase;
    private PinpadRepository pinpadRepository;

    public PinpadDAO(Context context) {
        pinpadRepository = new PinpadRepository(context);
        open();
    }

    public void open() {
        sqLiteDatabase = pinpadRepository.getWritableDatabase();
    }

    /**
     * Returns true only when a new row is written; an existing MAC leads to an update and false,
     * and any exception inside the try, such as a null acquirer, is swallowed and also gives
     * false.
     */
    public boolean insert(PinpadObject pinpadObject) {

        boolean success = false;
        checkIfIsNecessaryOpenBase();
        // isInsertedInBase does not reopen the handle itself, so the check on the line above must
        // run before it.
        if (!isInsertedInBase(pinpadObject.getMacAddress())) {
            try {
                ContentValues values = new ContentValues();
                values.put(PinpadRepository.PINPAD_NAME, pinpadObject.getName());
                values.put(PinpadRepository.PINPAD_MAC, pinpadObject.getMacAddress());
                values.put(PinpadRepository.PINPAD_CONNECT, pinpadObject.getTimeToConnect());
                values.put(PinpadRepository.PINPAD_PRINT, pinpadObject.isPrintSupport());
                values.put(PinpadRepository.PINPAD_MANUFACTURER, pinpadObject.getManufacter());
                values.put(PinpadRepository.LAST_CONNECTION_AT, pinpadObject.getLastConnectionAt());
                values.put(PinpadRepository.PINPAD_ACQUIRER, pinpadObject.getPinpadAcquirer().getAcqidx());

                sqLiteDatabase.insert(PinpadRepository.TABLE_NAME, null, values);
                // Closing here means the next call on this DAO must reopen the handle, which the
                // public methods do through checkIfIsNecessaryOpenBase.
                sqLiteDatabase.close();

                log("Pinpad added at base!: " + pinpadObject.toString());

                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Reached when a row with this MAC already exists; that row is overwritten through
            // updatePinpad, whose exceptions are not caught here.
            Log.d("PinpadDAO", "This pinpad has not been inserted into the base");
            updatePinpad(pinpadObject);
        }

        return success;
    }

    /**
     * Removes every stored pinpad, then recreates the empty table with the repository's current
     * schema so later queries still find it.
     */
    public void drop() {
        checkIfIsNecessaryOpenBase();
        String query = "DROP TABLE IF EXISTS " + PinpadRepository.TABLE_NAME;
        sqLiteDatabase.execSQL(query);
        pinpadRepository.onCreate(sqLiteDatabase);
    }

    /**
     * The result only says the statement ran: execSQL reports no row count, so an id that matches
     * nothing still returns true.
     */
    public boolean deletePinPadById(int idToDelete) {

        boolean success = false;

        checkIfIsNecessaryOpenBase();

        try {
            String query = "DELETE FROM " + PinpadRepository.TABLE_NAME + " WHERE "
                    + PinpadRepository.PINPAD_ID + " = "
                    + idToDelete;
            sqLiteDatabase.execSQL(query);
            success = true;


        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * On an empty table moveToFirst fails and isAfterLast is already true, so the loop is skipped
     * and an empty list comes back.
     */
    public List<PinpadObject> getAllPinpads() {
        checkIfIsNecessaryOpenBase();

        List<PinpadObject> pinpadObjectList = new ArrayList<>();

        PinpadObject pinpadObject;
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + PinpadRepository.TABLE_NAME, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            pinpadObject = getPinpadFromBase(cursor);
            pinpadObjectList.add(pinpadObject);
            cursor.moveToNext();
        }

        if (!pinpadObjectList.isEmpty()) {
            log("PINPAD BASE ========================================================");
            for (PinpadObject pinpadObject1 : pinpadObjectList) {
                log(pinpadObject1.toString());
            }
            log("====================================================================");
        }

        cursor.close();

        return pinpadObjectList;
    }

    /**
     * Reads the cursor's current row by column name. A stored acquirer code other than the STONE
     * or ELAVON code sets the acquirer to null, while SQL NULL leaves the setter uncalled, so the
     * object keeps its default.
     */
    private PinpadObject getPinpadFromBase(Cursor cursor) {
        PinpadObject currentPinpadObject = new PinpadObject();
        currentPinpadObject.setId(cursor.getInt(cursor.getColumnIndex(PinpadRepository.PINPAD_ID)));
        currentPinpadObject.setName(cursor.getString(cursor.getColumnIndex(PinpadRepository.PINPAD_NAME)));
        currentPinpadObject.setMac_address(cursor.getString(cursor.getColumnIndex(PinpadRepository.PINPAD_MAC)));
        currentPinpadObject.setTimeToConnect(cursor.getString(cursor.getColumnIndex(PinpadRepository.PINPAD_CONNECT)));
        currentPinpadObject.setManufacter(cursor.getString(cursor.getColumnIndex(PinpadRepository.PINPAD_MANUFACTURER)));
        currentPinpadObject.setLastConnectionAt(cursor.getString(cursor.getColumnIndex(PinpadRepository.LAST_CONNECTION_AT)));
        String acqidx = cursor.getString(cursor.getColumnIndex(PinpadRepository.PINPAD_ACQUIRER));
        if (acqidx != null) {
            if (acqidx.equals(Acquirer.STONE.getAcqidx())) {
                currentPinpadObject.setPinpadAcquirer(Acquirer.STONE);
            } else if (acqidx.equals(Acquirer.ELAVON.getAcqidx())) {
                currentPinpadObject.setPinpadAcquirer(Acquirer.ELAVON);
            } else {
                currentPinpadObject.setPinpadAcquirer(null);
            }
        }
        // The print flag is put into the table as a Boolean, which SQLite stores as 1 or 0, so any
        // positive value reads back as true.
        currentPinpadObject.setPrintSupport(cursor.getInt(cursor.getColumnIndex(PinpadRepository.PINPAD_PRINT)) > 0);
        return currentPinpadObject;
    }

    /**
     * Overwrites every column except id on all rows whose MAC matches, then closes the handle;
     * unlike insert, exceptions here reach the caller.
     */
    public void updatePinpad(PinpadObject pinpadObject) {
        checkIfIsNecessaryOpenBase();
        ContentValues values = new ContentValues();
        values.put(PinpadRepository.PINPAD_NAME, pinpadObject.getName());
        values.put(PinpadRepository.PINPAD_MAC, pinpadObject.getMacAddress());
        values.put(PinpadRepository.PINPAD_CONNECT, pinpadObject.getTimeToConnect());
        values.put(PinpadRepository.PINPAD_PRINT, pinpadObject.isPrintSupport());
        values.put(PinpadRepository.PINPAD_MANUFACTURER, pinpadObject.getManufacter());
        values.put(PinpadRepository.LAST_CONNECTION_AT, pinpadObject.getLastConnectionAt());
	    values.put(PinpadRepository.PINPAD_ACQUIRER, pinpadObject.getPinpadAcquirer().getAcqidx());

	    // The MAC is bound as a ? argument rather than joined into the SQL text.
	    String where = PinpadRepository.PINPAD_MAC + " = ?";
        log("Hmmm..apparently this pinpad exists in base, I'll go update him with this where clause:" + where);
		log(pinpadObject.toString());
        sqLiteDatabase.update(PinpadRepository.TABLE_NAME, values, where,
                new String[]{String.valueOf(pinpadObject.getMacAddress())});
        sqLiteDatabase.close();
    }

    private void checkIfIsNecessaryOpenBase() {
        if (!sqLiteDatabase.isOpen()) {
            open();
        }
    }

    /**
     * getPinpadFromBase(Cursor) never returns null, so the result is true exactly when at least
     * one row has this MAC; String.valueOf turns a null MAC into the literal text "null".
     */
    private boolean isInsertedInBase(String macAddress) {
        boolean exists = false;
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + PinpadRepository.TABLE_NAME + " WHERE " + PinpadRepository.PINPAD_MAC + " = ?",
                new String[]{String.valueOf(macAddress)});
        if (null != cursor && cursor.moveToFirst()) {
            PinpadObject pinpadObject = getPinpadFromBase(cursor);
            if (pinpadObject != null) {
                exists = true;
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        return exists;
    }

    /**
     * Returns null when no row has this id; the int is joined into the SQL directly.
     */
    public PinpadObject getPinpadFromBase(int id) {
        PinpadObject pinpadObject = null;
        checkIfIsNecessaryOpenBase();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + PinpadRepository.TABLE_NAME + " WHERE " + PinpadRepository.PINPAD_ID + " = " + id, null);
        if (null != cursor && cursor.moveToFirst()) {
            pinpadObject = getPinpadFromBase(cursor);
        }
        if (null != cursor) {
            cursor.close();
        }

        return pinpadObject;
    }

    /**
     * Returns the first row whose MAC equals the argument, or null when none does.
     */
    public PinpadObject getPinpadFromBase(String macAddress) {
        PinpadObject pinpadObject = null;
        checkIfIsNecessaryOpenBase();
        final String[] values = new String[]{macAddress};

        String sql = " SELECT * FROM ".concat(PinpadRepository.TABLE_NAME)
                .concat(" WHERE ").concat(PinpadRepository.PINPAD_MAC)
                .concat(" = ? ");

        Cursor cursor = sqLiteDatabase.rawQuery(sql, values);

        if (null != cursor && cursor.moveToFirst()) {
            pinpadObject = getPinpadFromBase(cursor);
        }
        if (null != cursor) {
            cursor.close();
        }

        return pinpadObject;
    }

    /**
     * Later calls on this DAO reopen the handle on demand, so close does not end its use.
     */
    public void close() {
        sqLiteDatabase.close();
    }

    private void log(String toLog) {
        LogUtils.logdInternal("PinpadDAO", toLog);
    }

    /**
     * Orders by PinpadObject's natural ordering, newest connection first, and takes the first
     * element. On an empty table, get(0) throws IndexOutOfBoundsException.
     */
    public PinpadObject getLastPinpadConnected() {

        // getAllPinpads also reopens the handle if needed and logs the whole table before sorting.
        List<PinpadObject> allDevices = getAllPinpads();
        Collections.sort(allDevices, Collections.reverseOrder());

        return allDevices.get(0);
    }
}
