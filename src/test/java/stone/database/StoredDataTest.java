/*
 * Checks the transaction and pinpad DAOs against the SQLite database that Robolectric provides for
 * the test application context. The first test takes one TransactionDAO through insert, update,
 * several lookups, delete by sale key and drop. The second writes an older table without the cvm
 * column at version 8, then opens it through TransactionDAO and expects cvm to round-trip. The
 * third checks that PinpadDAO keys rows by MAC address and how it picks the last connected pinpad.
 */
package stone.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import stone.application.enums.Acquirer;
import stone.application.enums.CardBrandEnum;
import stone.application.enums.TransactionStatusEnum;
import stone.database.pinpad.PinpadDAO;
import stone.database.transaction.TransactionDAO;
import stone.database.transaction.TransactionObject;
import stone.database.transaction.TransactionRepository;
import stone.utils.PinpadObject;

@RunWith(RobolectricTestRunner.class)
public class StoredDataTest {
    /**
     * Every DAO here resolves its database through this context, and so does the raw
     * SQLiteDatabase in the upgrade test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void transactionsAreStoredUpdatedFoundAndDeletedBySak() {
        TransactionDAO dao = new TransactionDAO(context);
        TransactionObject first = transaction("ITK1", "SAK1");
        first.setRequestId("REQ1");
        // The returned id is kept because the lookups, and the null check after deletion, find the
        // row by it.
        int id = dao.insert(first);
        // A second row with another sale key makes the count 2 and lets the SAK2 filter and the
        // SAK1 delete each touch exactly one row.
        dao.insert(transaction("ITK2", "SAK2"));
        assertEquals(2, dao.getTransactionCount());

        first.setTransactionStatus(TransactionStatusEnum.APPROVED);
        first.setAuthorizationCode("000123");
        first.setCardBrand(CardBrandEnum.VR);
        // The object passed to update is the one inserted, and the lookups by id below show that
        // update changed that row.
        dao.update(first);

        TransactionObject found = dao.findTransactionWithId(id);
        assertEquals(TransactionStatusEnum.APPROVED, found.getTransactionStatus());
        assertEquals(CardBrandEnum.VR, found.getCardBrand());
        assertEquals("REQ1", found.getRequestId());
        // Two separate reads of the same row become one set element, so TransactionObject's equals
        // and hashCode treat them as equal.
        assertEquals(1, new HashSet<>(Arrays.asList(found, dao.findTransactionWithId(id))).size());
        assertEquals(id, (int) dao.findTransactionWithInitiatorTransactionKey("ITK1").getIdFromBase());
        assertEquals(id, (int) dao.findTransactionWithAuthorizationCode("000123").getIdFromBase());
        // The filter key is the column name, and the value given through setUserModelSale is
        // matched under "sale_key".
        assertEquals(1, dao.findTransactionByFilter(Collections.singletonMap("sale_key", "SAK2")).size());
        // A key with no matching row gives null rather than an exception.
        assertNull(dao.findTransactionWithInitiatorTransactionKey("ITK9"));

        // deleteBySak returns the number of rows removed, which is 1 here.
        assertEquals(1, dao.deleteBySak("SAK1"));
        assertNull(dao.findTransactionWithId(id));
        assertEquals(1, dao.getAllTransactions().size());

        // A fresh row is inserted so that drop has something to remove; the count of 0 afterwards
        // also shows the table can still be queried.
        dao.insert(transaction("ITK3", "SAK3"));
        dao.drop();
        assertEquals(0, dao.getTransactionCount());
    }

    @Test
    public void anUpgradedDatabaseKeepsTheCvmAsText() {
        File path = context.getDatabasePath(TransactionRepository.TABLE_NAME);
        // openOrCreateDatabase needs the databases directory, which may not exist before any DAO
        // has opened a database.
        path.getParentFile().mkdirs();
        SQLiteDatabase older = SQLiteDatabase.openOrCreateDatabase(path, null);
        // The replace only strips the cvm column if CREATE_TABLE contains exactly that fragment;
        // if it does not, the table keeps cvm and the test no longer covers a table without it.
        older.execSQL(TransactionRepository.CREATE_TABLE.replace("'cvm' TEXT, ", ""));
        // The file is left as an existing schema at version 8, so the DAO opens this table rather
        // than creating a fresh one.
        older.setVersion(8);
        older.close();

        TransactionDAO dao = new TransactionDAO(context);
        TransactionObject transaction = transaction("ITK1", "SAK1");
        transaction.setCvm("020300");

        // The value must come back as the same string, leading zero included, after the insert and
        // the read by the returned id.
        assertEquals("020300", dao.findTransactionWithId(dao.insert(transaction)).getCvm());
    }

    @Test
    public void pinpadsAreStoredByMacAndTheLastConnectedIsTheNewest() {
        PinpadDAO dao = new PinpadDAO(context);
        // insert returns true for each MAC not yet stored.
        assertTrue(dao.insert(pinpad("pinpad-a", "00:00:00:00:00:0A", "12/01/2026 10:00:00")));
        assertTrue(dao.insert(pinpad("pinpad-b", "00:00:00:00:00:0B", "12/17/2026 09:30:00")));

        // Same MAC as pinpad-a, with a new name, acquirer and time; the count staying 2 shows
        // insert replaced that row instead of adding one.
        PinpadObject renamed = pinpad("pinpad-a2", "00:00:00:00:00:0A", "12/02/2026 10:00:00");
        renamed.setPinpadAcquirer(Acquirer.ELAVON);
        dao.insert(renamed);

        assertEquals(2, dao.getAllPinpads().size());
        PinpadObject stored = dao.getPinpadFromBase("00:00:00:00:00:0A");
        assertEquals("pinpad-a2", stored.getName());
        assertEquals(Acquirer.ELAVON, stored.getPinpadAcquirer());
        assertNull(dao.getPinpadFromBase("00:00:00:00:00:0C"));
        // pinpad-b's lastConnectionAt is later than both values given for pinpad-a, so it stays
        // the newest after the re-insert.
        assertEquals("pinpad-b", dao.getLastPinpadConnected().getName());

        // The result of updatePinpad is not checked; the call only has to complete before drop
        // empties the table.
        dao.updatePinpad(renamed);
        dao.drop();
        assertTrue(dao.getAllPinpads().isEmpty());
    }

    /**
     * Builds a minimal record; the sale key goes in through setUserModelSale and the amount is
     * always "1500".
     */
    private static TransactionObject transaction(String initiatorKey, String sak) {
        TransactionObject transaction = new TransactionObject();
        transaction.setInitiatorTransactionKey(initiatorKey);
        transaction.setUserModelSale(sak);
        transaction.setAmount("1500");
        return transaction;
    }

    private static PinpadObject pinpad(String name, String mac, String lastConnection) {
        PinpadObject pinpad = new PinpadObject(name, mac, false);
        pinpad.setPinpadAcquirer(Acquirer.STONE);
        pinpad.setLastConnectionAt(lastConnection);
        return pinpad;
    }
}
