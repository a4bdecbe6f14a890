/*
 * Implements HistoryDao on a Room database table, qr_create_history, mapping each HistoryItem
 * field to one of its seven columns. Inserts, updates and deletes go through statement adapters
 * that the constructor builds once, and each call runs inside its own transaction. Reads run a
 * plain SELECT and rebuild items from the cursor. The kind field is stored as text, with
 * EnumConverter used in both directions.
 */
package app.history;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;

public final class HistoryDaoImpl implements HistoryDao {
    /**
     * Used by both bind methods and by getAll, so kinds are written and read with the same string
     * mapping.
     */
    private final EnumConverter __converter;

    private final RoomDatabase __db;

    /**
     * Built once and reused; its bind fills parameters 1 to 7 in the same order as the INSERT
     * column list.
     */
    private final EntityInsertionAdapter<HistoryItem> __insertionAdapterOfHistoryItem;

    /**
     * Deletes by id alone; no other field of the item is bound.
     */
    private final EntityDeletionOrUpdateAdapter<HistoryItem> __deletionAdapterOfHistoryItem;

    /**
     * Binds all seven columns plus the id again for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<HistoryItem> __updateAdapterOfHistoryItem;

    public HistoryDaoImpl(RoomDatabase db) {
        this.__converter = new EnumConverter();
        this.__db = db;
        this.__insertionAdapterOfHistoryItem = new EntityInsertionAdapter<HistoryItem>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0, the value of a new HistoryItem, into NULL, so
                // SQLite assigns a fresh row id. A non-zero id that already exists is replaced in
                // place because of OR REPLACE.
                return "INSERT OR REPLACE INTO `qr_create_history` (`id`,`timestamp`,`qr_kind`,`raw_content`,`display_content`,`extra_content`,`other_json_string`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryItem entity) {
                // Parameter positions must match the column order in createQuery; moving a column
                // there means renumbering every bind here.
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getTimestamp());
                // The kind is stored as text, and getAll turns it back into the enum with
                // stringToKind.
                final String _tmp = __converter.kindToString(entity.getKind());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (entity.getRawContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getRawContent());
                }
                if (entity.getDisplayContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getDisplayContent());
                }
                if (entity.getExtraContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getExtraContent());
                }
                if (entity.getOtherJsonString() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getOtherJsonString());
                }
            }
        };
        this.__deletionAdapterOfHistoryItem = new EntityDeletionOrUpdateAdapter<HistoryItem>(db) {
            @Override
            public String createQuery() {
            // Other fields of the passed item play no part in which row is removed.
            return "DELETE FROM `qr_create_history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, HistoryItem entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfHistoryItem = new EntityDeletionOrUpdateAdapter<HistoryItem>(db) {
            @Override
            public String createQuery() {
                // The id is both set (parameter 1) and matched (parameter 8), so the row keeps its
                // id. OR ABORT stops this statement on a constraint failure and raises an error.
                return "UPDATE OR ABORT `qr_create_history` SET `id` = ?,`timestamp` = ?,`qr_kind` = ?,`raw_content` = ?,`display_content` = ?,`extra_content` = ?,`other_json_string` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, HistoryItem entity) {
                stmt.bindLong(1, entity.getId());
                stmt.bindLong(2, entity.getTimestamp());
                final String _tmp = __converter.kindToString(entity.getKind());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (entity.getRawContent() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getRawContent());
                }
                if (entity.getDisplayContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getDisplayContent());
                }
                if (entity.getExtraContent() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getExtraContent());
                }
                if (entity.getOtherJsonString() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getOtherJsonString());
                }
                // Parameter 8 feeds the WHERE clause; an item whose id matches no row changes
                // nothing.
                stmt.bindLong(8, entity.getId());
            }
        };
    }

    @Override
    public void deleteAll(List<HistoryItem> list) {
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list. Either all deletes commit, or, if one throws,
        // endTransaction runs without setTransactionSuccessful and none are kept.
        __db.beginTransaction();
        try {
            // Binds and runs the delete once per item; an empty list runs no statement.
            __deletionAdapterOfHistoryItem.handleMultiple(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<HistoryItem> getAll() {
        // Newest items first, ordered by the stored millisecond timestamp.
        final String _sql = "SELECT * FROM qr_create_history ORDER BY timestamp DESC";
        // The query has no bind arguments, so zero are requested; the statement is released in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop instead of once per row; a
            // missing column makes the lookup throw.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfKind = CursorUtil.getColumnIndexOrThrow(_cursor, "qr_kind");
            final int _cursorIndexOfRawContent = CursorUtil.getColumnIndexOrThrow(_cursor, "raw_content");
            final int _cursorIndexOfDisplayContent = CursorUtil.getColumnIndexOrThrow(_cursor, "display_content");
            final int _cursorIndexOfExtraContent = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_content");
            final int _cursorIndexOfOtherJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "other_json_string");
            // Capacity is set to the row count, so the list does not grow while rows are added.
            final List<HistoryItem> _result = new ArrayList<HistoryItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CreateType.Kind _tmpKind;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfKind);
                }
                _tmpKind = __converter.stringToKind(_tmp);
                final String _tmpRawContent;
                if (_cursor.isNull(_cursorIndexOfRawContent)) {
                    _tmpRawContent = null;
                } else {
                    _tmpRawContent = _cursor.getString(_cursorIndexOfRawContent);
                }
                final String _tmpDisplayContent;
                if (_cursor.isNull(_cursorIndexOfDisplayContent)) {
                    _tmpDisplayContent = null;
                } else {
                    _tmpDisplayContent = _cursor.getString(_cursorIndexOfDisplayContent);
                }
                final String _tmpExtraContent;
                if (_cursor.isNull(_cursorIndexOfExtraContent)) {
                    _tmpExtraContent = null;
                } else {
                    _tmpExtraContent = _cursor.getString(_cursorIndexOfExtraContent);
                }
                final HistoryItem _item;
                // The constructor stamps the current time and leaves the id at 0. The setId and
                // setTimestamp calls below replace both with the stored values, so a loaded item
                // keeps its original creation time.
                _item = new HistoryItem(_tmpKind, _tmpRawContent, _tmpDisplayContent, _tmpExtraContent);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final String _tmpOtherJsonString;
                if (_cursor.isNull(_cursorIndexOfOtherJsonString)) {
                    _tmpOtherJsonString = null;
                } else {
                    _tmpOtherJsonString = _cursor.getString(_cursorIndexOfOtherJsonString);
                }
                // otherJsonString is not a constructor argument, so it is set after construction.
                _item.setOtherJsonString(_tmpOtherJsonString);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping a row throws, so the cursor is closed and the pooled query
            // returned on every path.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(HistoryItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id SQLite reports for the inserted row. For a new item with id 0,
            // this is the id the database assigned. It is not written back into item here, so
            // callers that need it must call setId themselves.
            final long _result = __insertionAdapterOfHistoryItem.insertAndReturnId(item);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(HistoryItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, which is discarded here.
            __updateAdapterOfHistoryItem.handle(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns no converter classes; the enum mapping comes from the EnumConverter instance made in
     * the constructor.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
