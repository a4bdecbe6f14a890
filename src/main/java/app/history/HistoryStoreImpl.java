/*
 * Implements HistoryStore over the qr_scan_history table with Room adapters and a raw cursor.
 * Insert, update and deleteAll each run one adapter inside their own transaction, and getAll maps
 * every row back into a HistoryEntry, newest first. Insert and update share bindEntry, so its
 * eight positions must match the column lists in both queries. BarcodeFormat and ResultType travel
 * as strings through the EnumConverter, and null is kept as SQL NULL in both directions.
 */
package app.history;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import scan.parse.ResultType;

/**
 * Binds and reads qr_scan_history by hand, in the same way HistoryDaoImpl does for qr_create_history.
 */
public final class HistoryStoreImpl implements HistoryStore {
    private final EnumConverter __converter;

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<HistoryEntry> __insertionAdapterOfHistoryEntry;

    private final EntityDeletionOrUpdateAdapter<HistoryEntry> __deletionAdapterOfHistoryEntry;

    private final EntityDeletionOrUpdateAdapter<HistoryEntry> __updateAdapterOfHistoryEntry;

    public HistoryStoreImpl(RoomDatabase db) {
        this.__converter = new EnumConverter();
        this.__db = db;
        this.__insertionAdapterOfHistoryEntry = new EntityInsertionAdapter<HistoryEntry>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entry that was never inserted is
                // written without an id of its own. With OR REPLACE, an entry whose id already
                // exists overwrites that row.
                return "INSERT OR REPLACE INTO `qr_scan_history` (`id`,`timestamp`,`barcode_format`,`content_format`,`raw_content`,`display_content`,`extra_content`,`other_json_string`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryEntry entity) {
                bindEntry(stmt, entity);
            }
        };
        this.__deletionAdapterOfHistoryEntry = new EntityDeletionOrUpdateAdapter<HistoryEntry>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `qr_scan_history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryEntry entity) {
                // Only the id decides which row is deleted.
                stmt.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfHistoryEntry = new EntityDeletionOrUpdateAdapter<HistoryEntry>(db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `qr_scan_history` SET `id` = ?,`timestamp` = ?,`barcode_format` = ?,`content_format` = ?,`raw_content` = ?,`display_content` = ?,`extra_content` = ?,`other_json_string` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryEntry entity) {
                // Positions 1 to 8 fill the SET list and position 9 is the WHERE id. An entry
                // therefore rewrites its own row and sets id to the same value.
                bindEntry(stmt, entity);
                stmt.bindLong(9, entity.getId());
            }
        };
    }

    /**
     * Binds the eight columns in the order both INSERT and UPDATE list them. A null format or kind
     * is stored as NULL without being passed to the converter.
     */
    private void bindEntry(SupportSQLiteStatement stmt, HistoryEntry entity) {
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTimestamp());
        bindText(stmt, 3, entity.getFormat() == null ? null : __converter.formatToString(entity.getFormat()));
        bindText(stmt, 4, entity.getQrKind() == null ? null : __converter.resultTypeToString(entity.getQrKind()));
        bindText(stmt, 5, entity.getRawContent());
        bindText(stmt, 6, entity.getDisplayContent());
        bindText(stmt, 7, entity.getExtraContent());
        bindText(stmt, 8, entity.getOtherJsonString());
    }

    /**
     * Sends null to bindNull instead of bindString, so a missing text column is stored as SQL
     * NULL.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * The counterpart of bindText: a NULL column reads back as null, not as an empty string.
     */
    private static String readText(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void deleteAll(List<HistoryEntry> entries) {
        // Room's guard that this blocking call is not made inside a suspending transaction; every
        // method here begins with it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each entry deletes the row with its id, and an id with no row changes nothing. If
            // one delete throws, endTransaction runs without the success mark and the whole batch
            // is rolled back.
            __deletionAdapterOfHistoryEntry.handleMultiple(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<HistoryEntry> getAll() {
        final String _sql = "SELECT * FROM qr_scan_history ORDER BY timestamp DESC";
        // 0 arguments, because the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and a missing column
            // throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode_format");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "content_format");
            final int _cursorIndexOfRawContent = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_content");
            final int _cursorIndexOfDisplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "display_content");
            final int _cursorIndexOfExtraContent = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_content");
            final int _cursorIndexOfOtherJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "other_json_string");
            // Sized from the row count. An empty table gives an empty list, never null.
            final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _format = readText(_cursor, _cursorIndexOfFormat);
                final String _kind = readText(_cursor, _cursorIndexOfKind);
                final BarcodeFormat _tmpFormat = _format == null ? null : __converter.stringToFormat(_format);
                final ResultType _tmpKind = _kind == null ? null : __converter.stringToResultType(_kind);
                // The constructor stamps the current time, so the stored id, timestamp and JSON
                // string are set afterwards and replace those defaults.
                final HistoryEntry _item = new HistoryEntry(_tmpFormat, _tmpKind, readText(_cursor, _cursorIndexOfRawContent),
                        readText(_cursor, _cursorIndexOfDisplayContent), readText(_cursor, _cursorIndexOfExtraContent));
                _item.setId(_cursor.getLong(_cursorIndexOfId));
                _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestamp));
                _item.setOtherJsonString(readText(_cursor, _cursorIndexOfOtherJsonString));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void update(HistoryEntry entry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Matches by id, so an entry whose id has no row updates nothing. OR ABORT makes a
            // constraint failure throw, and the transaction then ends without success.
            __updateAdapterOfHistoryEntry.handle(entry);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insert(HistoryEntry entry) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id of the insert. This method does not write it back into the entry,
            // so the caller must call setId itself.
            final long _result = __insertionAdapterOfHistoryEntry.insertAndReturnId(entry);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        // Empty because the EnumConverter is created in the constructor rather than supplied by
        // Room.
        return Collections.emptyList();
    }
}
