/*
 * Exercises the two history repositories on top of AppDatabase, and the opening of a database file
 * left at version 2. Saves go through the repositories, which write on other threads, so each step
 * is followed by settle. Rows are then read straight from the DAOs on a separate thread through
 * off. The ordering checks show that saving content equal to an existing row, apart from
 * surrounding spaces, brings that row back to the top and updates its display text instead of
 * adding a second row.
 */
package qrcodereader.barcodescanner.scan.qrscanner.data.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.zxing.BarcodeFormat;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.history.HistoryEntry;
import app.history.HistoryItem;
import qrcodereader.barcodescanner.scan.qrscanner.App;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;
import scan.parse.ResultType;

@RunWith(RobolectricTestRunner.class)
public class HistoryRepositoryTest {
    /** Later than anything other tests saved in the shared repositories. */
    private static final long LATER = System.currentTimeMillis() + 3_600_000L;
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appStartsAndItsRepositoriesSaveUpdateAndDelete() throws Exception {
        assertSame(context, App.appContext);
        // Starting the application must already have raised this qr_prefs counter above zero,
        // which shows that App's startup code ran.
        assertTrue(context.getSharedPreferences("qr_prefs", 0).getInt("pref_key_wifi_connect_tips_show_times", 0) > 0);
        // scans holds CreateHistoryRepository, whose rows are HistoryEntry objects with a
        // ResultType; created holds ScanHistoryRepository, whose rows are HistoryItem objects with
        // a CreateType.Kind.
        CreateHistoryRepository scans = CreateHistoryRepository.getInstance(context);
        ScanHistoryRepository created = ScanHistoryRepository.getInstance(context);
        settle();
        HistoryEntry first = entry("https://a.example/h5", 1);
        HistoryEntry second = entry("h5 text", 2);
        scans.save(first);
        settle();
        scans.save(second);
        settle();
        // Newest comes first: second has the larger timestamp, so it precedes first. Only
        // subList(0, 2) is compared because other tests may leave rows behind, and LATER keeps
        // these two above them.
        assertEquals(List.of(second, first), scans.getHistory().subList(0, 2));
        // The content matches first apart from the surrounding spaces, and the entry carries a
        // later timestamp and new display text.
        HistoryEntry again = entry(" https://a.example/h5 ", 3);
        again.setDisplayContent("new");
        scans.save(again);
        settle();
        assertEquals(List.of(first, second), scans.getHistory().subList(0, 2));
        scans.delete(List.of(second));
        settle();
        // The rows are read through off, on a thread of its own, rather than on the test thread.
        List<HistoryEntry> rows = off(() -> AppDatabase.getInstance(context).createHistoryDao().getAll());
        // The top row keeps first's timestamp but carries the display text from again, so the
        // repeated save updated the existing row rather than inserting a new one.
        assertEquals(first.getTimestamp(), rows.get(0).getTimestamp());
        assertEquals("new", rows.get(0).getDisplayContent());
        assertEquals(ResultType.URI, rows.get(0).getQrKind());
        // delete removed second's row, so no stored raw content equals "h5 text".
        assertFalse(rows.stream().anyMatch(row -> row.getRawContent().equals("h5 text")));

        HistoryItem wifi = item("WIFI:S:h5;;", 1);
        HistoryItem text = item("h5 hello", 2);
        created.save(wifi);
        settle();
        created.save(text);
        settle();
        assertEquals(List.of(text, wifi), created.getHistory().subList(0, 2));
        // Repeating wifi's content with a later time brings wifi back above text, in the same way
        // as the HistoryEntry case above.
        created.save(item("WIFI:S:h5;;", 3));
        settle();
        assertEquals(List.of(wifi, text), created.getHistory().subList(0, 2));
        created.delete(List.of(text));
        settle();
        List<HistoryItem> items = off(() -> AppDatabase.getInstance(context).scanHistoryDao().getAll());
        assertEquals(wifi.getTimestamp(), items.get(0).getTimestamp());
        assertEquals(CreateType.Kind.WIFI, items.get(0).getKind());
        assertFalse(items.stream().anyMatch(row -> row.getRawContent().equals("h5 hello")));
    }

    /**
     * Builds a version-2 file by hand that holds only the old qr_scan_history table and one row,
     * then opens it through AppDatabase.getInstance. The old row must come back from
     * createHistoryDao, and scanHistoryDao must accept an insert that gets id 1.
     */
    @Test
    public void versionTwoDatabaseOpensThroughMigration() throws Exception {
        settle();
        // The singleton field is cleared through reflection so that getInstance opens the
        // hand-made file; the finally block puts the running instance back so later tests keep
        // using it.
        Field field = AppDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object running = field.get(null);
        field.set(null, null);
        // Deleting the database first ensures that no file with a newer schema remains under the
        // same name.
        context.deleteDatabase("qr_database");
        SQLiteDatabase v2 = context.openOrCreateDatabase("qr_database", 0, null);
        v2.execSQL("CREATE TABLE `qr_scan_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `barcode_format` TEXT, `content_format` TEXT, `raw_content` TEXT, `display_content` TEXT, `extra_content` TEXT, `other_json_string` TEXT)");
        v2.execSQL("INSERT INTO qr_scan_history (timestamp, barcode_format, content_format, raw_content) VALUES (5, 'QR_CODE', 'TEXT', 'old')");
        v2.setVersion(2);
        v2.close();
        AppDatabase migrated = AppDatabase.getInstance(context);
        try {
            assertEquals("old", off(() -> migrated.createHistoryDao().getAll()).get(0).getRawContent());
            // An id of 1 shows that scanHistoryDao writes into a table with no earlier rows.
            assertEquals(1L, (long) off(() -> migrated.scanHistoryDao().insert(item("x", 1))));
        } finally {
            migrated.close();
            field.set(null, running);
        }
    }

    private static HistoryEntry entry(String raw, long time) {
        HistoryEntry entry = new HistoryEntry(BarcodeFormat.QR_CODE, raw.contains("://") ? ResultType.URI : ResultType.TEXT, raw, raw, "");
        // Offsetting from LATER makes the entry saved later sort above the earlier one and above
        // rows left by other tests.
        entry.setTimestamp(LATER + time);
        return entry;
    }

    private static HistoryItem item(String raw, long time) {
        // Content starting with WIFI is typed WIFI and anything else TEXT.
        HistoryItem item = new HistoryItem(raw.startsWith("WIFI") ? CreateType.Kind.WIFI : CreateType.Kind.TEXT, raw, raw, "");
        item.setTimestamp(LATER + time);
        return item;
    }

    /** The repositories write on their own threads; wait for them as a user would. */
    private static void settle() throws InterruptedException {
        // Joins every other thread whose name starts with "Thread-", the default name of an
        // unnamed Thread, waiting up to 5 s for each. Threads with any other name are not waited
        // for.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread != Thread.currentThread() && thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
    }

    /**
     * Runs call on a fresh thread and waits for it to end. An exception thrown there is stored in
     * the one-slot array and rethrown on the test thread, so failures still fail the test.
     */
    private static <T> T off(Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                result[0] = e;
            }
        });
        thread.start();
        thread.join();
        if (result[0] instanceof Exception) {
            throw (Exception) result[0];
        }
        return (T) result[0];
    }
}
