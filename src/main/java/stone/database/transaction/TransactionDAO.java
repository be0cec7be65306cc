/*
 * Stores and reads TransactionObject records in the SQLite table transaction_base, using a
 * writable database handle taken from TransactionRepository. getContentValues turns an object into
 * column values, and getTransactionFromBase rebuilds an object from a cursor row. Enums are stored
 * as ordinals, the signature as a JPEG blob and the cancellation date as DateUtils-formatted text.
 * insert, findTransactionByFilter (and the single-result finders built on it) and deleteBySak
 * close the shared handle when they finish. That is why the data methods start with
 * checkIfIsNecessaryOpenBase, which reopens the handle before use. The finders by id,
 * authorization code and ITK each build a one-entry column-to-value map that runQuery turns into a
 * parameterized WHERE clause.
 */
package stone.database.transaction;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stone.application.enums.CardBrandEnum;
import stone.application.enums.EntryMode;
import stone.application.enums.InstalmentTransactionEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.application.enums.TypeOfTransactionEnum;
import stone.application.xml.enums.InstalmentTypeEnum;
import stone.user.UserModel;
import stone.utils.DateUtils;
import stone.utils.LogUtils;

public class TransactionDAO {

    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    private final String TAG = this.getClass().getName();

    /**
     * Shared by every method and closed by several of them; always reach it through
     * checkIfIsNecessaryOpenBase rather than assuming it is open.
     */
    private SQLiteDatabase sqLiteDatabase;
    private TransactionRepository transactionRepository;
    private Context context;
    /**
     * Counts update calls on this instance; it is only written to the debug log.
     */
    private int updates = 0;

    @Deprecated
    public TransactionDAO() {
        transactionRepository = new TransactionRepository(context);
        open();
    }

    /**
     * Opens the database right away, so a new instance already holds a writable handle.
     */
    public TransactionDAO(Context context) {
        this.context = context;
        transactionRepository = new TransactionRepository(context);
        open();
    }

    private void open() {
        sqLiteDatabase = transactionRepository.getWritableDatabase();
    }

    /**
     * Returns the row id that SQLiteDatabase.insert reports and also stores it on the object, so a
     * later update can target this row. SQLiteDatabase.insert itself reports -1 on a failed
     * insert, and any exception here also yields -1. On success the handle is closed; the next
     * call reopens it.
     */
    public int insert(TransactionObject transactionObject) {
        checkIfIsNecessaryOpenBase();
        int idTransactionObject;
        try {
            ContentValues values = getContentValues(transactionObject);
            idTransactionObject = (int) sqLiteDatabase.insert("transaction_base", null, values);
            transactionObject.setIdFromBase(idTransactionObject);
            log("Transaction added at base!: " + transactionObject.toString());
            sqLiteDatabase.close();
        } catch (Exception e) {
            Log.e("TransactionDAO", "This transaction has not been inserted into the base");
            e.printStackTrace();
            idTransactionObject = -1;
        }
        return idTransactionObject;
    }

    @NonNull
    private ContentValues getContentValues(TransactionObject transactionObject) {
        ContentValues values = new ContentValues();

        values.put("amount", transactionObject.getAmount());
        values.put("request_id", transactionObject.getRequestId());
        values.put("email_client", transactionObject.getEmailSent());
        values.put("time_to_pass", transactionObject.getTimeToPassTransaction());
        values.put("itk", transactionObject.getInitiatorTransactionKey());
        values.put("atk", transactionObject.getRecipientTransactionIdentification());
        values.put("holder_number", transactionObject.getCardHolderNumber());
        values.put("holder_name", transactionObject.getCardHolderName());
        values.put("action_code", transactionObject.getActionCode());
        values.put("date", transactionObject.getDate());
        values.put("time", transactionObject.getTime());
        values.put("aid", transactionObject.getAid());
        values.put("arcq", transactionObject.getArcq());
        values.put("pinpad_used", transactionObject.getPinpadUsed());
        values.put("authorization_code", transactionObject.getAuthorizationCode());
        values.put("icc_related_data", transactionObject.getIccRelatedData());
        values.put("transaction_reference", transactionObject.getTransactionReference());
        values.put("sale_key", transactionObject.getUserModelSale());
        values.put("cne", transactionObject.getCne());
        values.put("cvm", transactionObject.getCvm());
        values.put("balance", transactionObject.getBalance());
        values.put("service_code", transactionObject.getServiceCode());
        values.put("sub_merchant_category_code", transactionObject.getSubMerchantCategoryCode());
        values.put("sub_merchant_address", transactionObject.getSubMerchantAddress());
        values.put("short_name", transactionObject.getShortName());
        values.put("capture", transactionObject.isCapture() ? 1 : 0);


        // The bitmap is compressed as JPEG at quality 100 and stored as a blob;
        // getTransactionFromBase decodes it back with BitmapFactory.
        if (transactionObject.getSignature() != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            transactionObject.getSignature().compress(Bitmap.CompressFormat.JPEG, 100, stream);
            values.put("signature", stream.toByteArray());
        }
        // Enums are stored by ordinal position. For example, the third constant is stored as 2 and
        // read back as values()[2]. Reordering or inserting constants therefore changes the
        // meaning of rows already saved.
        if (transactionObject.getEntryMode() != null) {
            values.put("entry_mode", transactionObject.getEntryMode().ordinal());
        }
        if (transactionObject.getCardBrand() != null) {
            values.put("card_brand", transactionObject.getCardBrand().ordinal());
        }
        if (transactionObject.getInstalmentType() != null) {
            values.put("instalment_type", transactionObject.getInstalmentType().ordinal());
        }
        if (transactionObject.getTypeOfTransaction() != null) {
            values.put("type_of_transaction", transactionObject.getTypeOfTransaction().ordinal());
        }
        if (transactionObject.getTransactionStatus() != null) {
            values.put("status", transactionObject.getTransactionStatus().ordinal());
        }
        if (transactionObject.getInstalmentTransaction() != null) {
            values.put("number_of_instalment", transactionObject.getInstalmentTransaction().ordinal());
        }
        // Written with DateUtils.formatDateToString and parsed with DateUtils.fromDate when read,
        // so the two formats must stay in step.
        if(transactionObject.getCancellationDate() != null){
            values.put("cancellation_date",new DateUtils().formatDateToString(transactionObject.getCancellationDate()));
        }
        return values;
    }

    /**
     * Counts rows by selecting the whole table and asking the cursor for its size; no COUNT
     * aggregate is used.
     */
    public int getTransactionCount() {
        checkIfIsNecessaryOpenBase();
        String countQuery = "SELECT  * FROM transaction_base";
        Cursor cursor = sqLiteDatabase.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Rewrites every column from the object into the row whose id equals getIdFromBase. If no row
     * has that id, nothing changes. The handle is left open afterwards.
     */
    public void update(TransactionObject transactionObject) {
        updates += 1;
        checkIfIsNecessaryOpenBase();
        ContentValues values = getContentValues(transactionObject);
        String where = "id = '" + transactionObject.getIdFromBase() + "'";
        log(transactionObject.toString());
        log("update: " + updates);
        sqLiteDatabase.update("transaction_base", values, where, null);
    }

    /**
     * Reads the seq value SQLite keeps in sqlite_sequence for transaction_base. Returns 0 when
     * that table has no row for transaction_base.
     */
    public int getLastTransactionId() {
        checkIfIsNecessaryOpenBase();
        int result = 0;

        Cursor cursor = sqLiteDatabase.query("sqlite_sequence", new String[]{"seq"}, "name = ?", new String[]{"transaction_base"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            result = cursor.getInt(cursor.getColumnIndex("seq"));
        }
        cursor.close();
        return result;
    }

    /**
     * Same row mapping and logging as getAllTransactions, but rows come back newest id first.
     */
    public List<TransactionObject> getAllTransactionsOrderByIdDesc() {
        checkIfIsNecessaryOpenBase();

        List<TransactionObject> transactionObjectList = new ArrayList<>();
        String selectQuery = "SELECT * FROM transaction_base ORDER BY id DESC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // moveToFirst on an empty result leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TransactionObject transactionObject = getTransactionFromBase(cursor);
            transactionObjectList.add(transactionObject);
            cursor.moveToNext();
        }
        // Each mapped transaction is written to the debug log between separator lines; nothing is
        // logged when the table is empty.
        if (!transactionObjectList.isEmpty()) {
            log("TRANSACTION BASE ===================================================");
            for (TransactionObject currentTransaction : transactionObjectList) {
                log(currentTransaction.toString());
            }
            log("====================================================================");
        }
        cursor.close();
        return transactionObjectList;
    }

    /**
     * Returns rows in the order SQLite yields them, since the query has no ORDER BY.
     */
    public List<TransactionObject> getAllTransactions() {
        checkIfIsNecessaryOpenBase();

        List<TransactionObject> transactionObjectList = new ArrayList<>();
        String selectQuery = "SELECT * FROM transaction_base";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TransactionObject transactionObject = getTransactionFromBase(cursor);
            transactionObjectList.add(transactionObject);
            cursor.moveToNext();
        }
        if (!transactionObjectList.isEmpty()) {
            log("TRANSACTION BASE ===================================================");
            for (TransactionObject currentTransaction : transactionObjectList) {
                log(currentTransaction.toString());
            }
            log("====================================================================");
        }
        cursor.close();
        return transactionObjectList;
    }

    public List<TransactionObject> selectAll() {
        return getAllTransactions();
    }

    /**
     * Maps the cursor's current row to a new TransactionObject by column name. The cursor must
     * already be positioned on a row. The caller still owns the cursor and must advance and close
     * it.
     */
    private TransactionObject getTransactionFromBase(Cursor cursor) {
        TransactionObject transactionObject = new TransactionObject();

        transactionObject.setIdFromBase(cursor.getInt(cursor.getColumnIndex("id")));
        transactionObject.setAmount(cursor.getString(cursor.getColumnIndex("amount")));
        transactionObject.setRequestId(cursor.getString(cursor.getColumnIndex("request_id")));
        transactionObject.setEmailSent(cursor.getString(cursor.getColumnIndex("email_client")));
        transactionObject.setTimeToPassTransaction(cursor.getString(cursor.getColumnIndex("time_to_pass")));
        transactionObject.setInitiatorTransactionKey(cursor.getString(cursor.getColumnIndex("itk")));
        transactionObject.setRecipientTransactionIdentification(cursor.getString(cursor.getColumnIndex("atk")));
        transactionObject.setCardHolderNumber(cursor.getString(cursor.getColumnIndex("holder_number")));
        transactionObject.setCardHolderName(cursor.getString(cursor.getColumnIndex("holder_name")));
        transactionObject.setPinpadUsed(cursor.getString(cursor.getColumnIndex("pinpad_used")));
        transactionObject.setAuthorizationCode(cursor.getString(cursor.getColumnIndex("authorization_code")));
        transactionObject.setIccRelatedData(cursor.getString(cursor.getColumnIndex("icc_related_data")));
        transactionObject.setTransactionReference(cursor.getString(cursor.getColumnIndex("transaction_reference")));
        transactionObject.setActionCode(cursor.getString(cursor.getColumnIndex("action_code")));
        transactionObject.setUserModelSale(cursor.getString(cursor.getColumnIndex("sale_key")));
        transactionObject.setCne(cursor.getString(cursor.getColumnIndex("cne")));
        transactionObject.setBalance(cursor.getString(cursor.getColumnIndex("balance")));
        transactionObject.setCvm(cursor.getString(cursor.getColumnIndex("cvm")));
        transactionObject.setServiceCode(cursor.getString(cursor.getColumnIndex("service_code")));
        transactionObject.setSubMerchantCategoryCode(cursor.getString(cursor.getColumnIndex("sub_merchant_category_code")));
        transactionObject.setSubMerchantAddress(cursor.getString(cursor.getColumnIndex("sub_merchant_address")));
        transactionObject.setCapture((cursor.getInt(cursor.getColumnIndex("capture")) == 1));
        transactionObject.setShortName(cursor.getString(cursor.getColumnIndex("short_name")));

        // Each enum column is turned back into a constant by indexing values() with the stored
        // ordinal. A stored number outside the enum's range throws ArrayIndexOutOfBoundsException.
        final int flagValue = cursor.getInt(cursor.getColumnIndex("card_brand"));
        transactionObject.setCardBrand(CardBrandEnum.values()[flagValue]);

        transactionObject.setDate(cursor.getString(cursor.getColumnIndex("date")));
        transactionObject.setTime(cursor.getString(cursor.getColumnIndex("time")));
        transactionObject.setAid(cursor.getString(cursor.getColumnIndex("aid")));
        transactionObject.setArcq(cursor.getString(cursor.getColumnIndex("arcq")));

        int entryMode = cursor.getInt(cursor.getColumnIndex("entry_mode"));
        transactionObject.setEntryMode(EntryMode.values()[entryMode]);
        int numberOfInstalment = cursor.getInt(cursor.getColumnIndex("number_of_instalment"));
        transactionObject.setInstalmentTransaction(InstalmentTransactionEnum.values()[numberOfInstalment]);
        int statusOfTransaction = cursor.getInt(cursor.getColumnIndex("status"));
        transactionObject.setTransactionStatus(TransactionStatusEnum.values()[statusOfTransaction]);
        int instalmentType = cursor.getInt(cursor.getColumnIndex("instalment_type"));
        transactionObject.setInstalmentType(InstalmentTypeEnum.values()[instalmentType]);
        int typeOfTransaction = cursor.getInt(cursor.getColumnIndex("type_of_transaction"));
        transactionObject.setTypeOfTransaction(TypeOfTransactionEnum.values()[typeOfTransaction]);

        // A null blob means no signature was saved, and the signature stays unset.
        byte[] bitmap = cursor.getBlob(cursor.getColumnIndex("signature"));
        if (bitmap != null) {
            transactionObject.setSignature(BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length));
        }


        // A date that DateUtils cannot parse is logged and left unset, so one bad value does not
        // stop the rest of the row from loading.
        try{
            String date = cursor.getString(cursor.getColumnIndex("cancellation_date"));
            if(date != null){
                transactionObject.setCancellationDate(new DateUtils().fromDate(date));
            }
        } catch (ParseException e) {
            LogUtils.logeInternal(TAG, "getTransactionFromBase: ".concat(e.getMessage()), e);
        }


        return transactionObject;
    }

    /**
     * Called by the data methods because insert, findTransactionByFilter and deleteBySak close the
     * handle. It reopens the handle only when the current one is closed.
     */
    public void checkIfIsNecessaryOpenBase() {
        if (!sqLiteDatabase.isOpen()) {
            open();
        }
    }

    /**
     * Closes the shared handle; later data calls reopen it through checkIfIsNecessaryOpenBase.
     */
    public void close() {
        sqLiteDatabase.close();
    }

    private void log(String toLog) {
        LogUtils.logd(TAG, toLog);
    }

    /**
     * Deletes every stored transaction by dropping the table. It then recreates the schema by
     * running the repository's onCreate on the open database.
     */
    public void drop() {
        checkIfIsNecessaryOpenBase();
        String sqlDrop = "DROP TABLE IF EXISTS 'transaction_base'";
        sqLiteDatabase.execSQL(sqlDrop);
        transactionRepository.onCreate(sqLiteDatabase);
    }

    /**
     * Returns true whenever the DELETE statement runs without throwing, even if no row had that
     * id. An exception is printed and yields false.
     */
    public boolean deleteTransactionById(int id) {
        boolean result = false;
        checkIfIsNecessaryOpenBase();
        try {
            String sql = "DELETE FROM transaction_base WHERE id = " + id;
            sqLiteDatabase.execSQL(sql);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Selects the rows whose sale_key equals the user's merchant SAK, binding it as a string,
     * newest id first.
     */
    @Deprecated
    public List<TransactionObject> getAllBy(UserModel userModel) {
        checkIfIsNecessaryOpenBase();
        List<TransactionObject> transactionObjectList = new ArrayList<>();
        String selectQuery = "SELECT * FROM transaction_base WHERE sale_key = ? ORDER BY id DESC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(userModel.getMerchantSak())});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            TransactionObject transactionObject = getTransactionFromBase(cursor);
            transactionObjectList.add(transactionObject);
            cursor.moveToNext();
        }
        if (!transactionObjectList.isEmpty()) {
            log("========================= TRANSACTION BASE =========================");
            for (TransactionObject currentTransaction : transactionObjectList) {
                log(currentTransaction.toString());
            }
            log("====================================================================");
        }
        cursor.close();
        return transactionObjectList;
    }

    /**
     * Delegates to getAllBy with the same arguments.
     */
    @Deprecated
    public List<TransactionObject> selectAllTransactionBy(UserModel userModel) {
        return getAllBy(userModel);
    }

    /**
     * The id is converted to text and matched against the id column through the filter query.
     * Returns null when no row has that id.
     */
    public TransactionObject findTransactionWithId(Integer transactionId) {
        HashMap<String, String> filter = new HashMap<>();
        filter.put("id", transactionId.toString());
        return getSingleTransactionObject(filter);
    }

    /**
     * Returns the first row with this authorization code, or null when there is none.
     */
    public TransactionObject findTransactionWithAuthorizationCode(String authorizationCode) {
        HashMap<String, String> filter = new HashMap<>();
        filter.put("authorization_code", authorizationCode);
        return getSingleTransactionObject(filter);
    }

    /**
     * Matches against the itk column, which getContentValues fills from
     * getInitiatorTransactionKey.
     */
    public TransactionObject findTransactionWithInitiatorTransactionKey(String initiatorTransactionKey) {
        HashMap<String, String> filter = new HashMap<>();
        filter.put("itk", initiatorTransactionKey);
        return getSingleTransactionObject(filter);
    }

    /**
     * Returns the first element of the filtered list, or null when the list is empty. The query
     * has no ORDER BY, so if several rows match, which one comes first is up to SQLite.
     */
    private TransactionObject getSingleTransactionObject(Map<String, String> filters) {
        TransactionObject transactionObject = null;
        List<TransactionObject> transactionByFilter = findTransactionByFilter(filters);
        if (!transactionByFilter.isEmpty()) {
            transactionObject = transactionByFilter.get(0);
        }
        return transactionObject;
    }

    /**
     * Returns every row matching all the given column=value pairs, in the order SQLite yields
     * them. An empty map matches every row. Any exception is logged and yields whatever rows were
     * collected before it. The finally block closes the shared handle whether or not the query
     * succeeded.
     */
    public List<TransactionObject> findTransactionByFilter(Map<String, String> filters) {

        List<TransactionObject> transactionObjects = new ArrayList<>();

        try {
            this.checkIfIsNecessaryOpenBase();

            Cursor cursor = this.runQuery(filters);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                final TransactionObject transactionObject = this.getTransactionFromBase(cursor);
                transactionObjects.add(transactionObject);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {

            LogUtils.loge(TAG, "findTransactionByFilter(Map<String, String> filters): ", e);
        } finally {

            this.close();
        }

        return transactionObjects;
    }

    private Cursor runQuery(Map<String, String> filters) {

        // The WHERE 1=1 start lets each filter be appended uniformly as AND column = ?. For
        // example, {itk: "X"} produces SELECT * FROM transaction_base WHERE 1=1 AND itk = ? with
        // the single parameter X.
        final StringBuilder sql = new StringBuilder(300);

        final List<String> parametersList = new ArrayList<>();

        sql.append("SELECT * FROM ");
        sql.append("transaction_base");
        sql.append(" WHERE 1=1 ");

        // Filter keys are column names; only the values are bound as parameters
        for (Map.Entry<String, String> filter : filters.entrySet()) {
            sql.append(" AND ".concat(filter.getKey()).concat(" = ? "));
            parametersList.add(filter.getValue());
        }

        // Parameters are collected in the same entry order as the appended placeholders, so each ?
        // binds to its own value.
        final String[] strings = parametersList.toArray(new String[0]);

        return this.sqLiteDatabase.rawQuery(sql.toString(), strings);
    }

    /**
     * Deletes every row whose sale_key equals the given value and returns how many rows were
     * removed. It returns 0 when none matched or an exception was logged. The handle is closed in
     * finally.
     */
    public int deleteBySak(String sak) {

        int result = 0;
        this.checkIfIsNecessaryOpenBase();
        try {
            result = sqLiteDatabase.delete("transaction_base",
                    "sale_key".concat("=?"), new String[]{sak});
        } catch (Exception e) {
            Log.e(this.TAG, "deleteBySak: ", e);
        } finally {

            this.close();
        }
        return result;
    }
}
