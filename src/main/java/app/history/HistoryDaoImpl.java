package app.history;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m1.f_2;
import m1.g_2;
import m1.l_2;
import o1.b_2;
import o1.c_2;
import q1.k_2;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;

/**
 * Binds and reads qr_create_history by hand, wrapping every write in try/finally.
 */
public final class HistoryDaoImpl implements HistoryDao {
    private final EnumConverter __kindToString;

    private final RoomDatabase __db;

    private final g_2<HistoryItem> __insertionAdapterOfHistoryItem;

    private final f_2<HistoryItem> __deletionAdapterOfHistoryItem;

    private final f_2<HistoryItem> __updateAdapterOfHistoryItem;

    public HistoryDaoImpl(RoomDatabase db) {
        this.__kindToString = new EnumConverter();
        this.__db = db;
        this.__insertionAdapterOfHistoryItem = new g_2<HistoryItem>(db) {
            @Override
            public String d() {
                // nullif turns a zero id into NULL, so a new item with id 0 is inserted without an
                // explicit id. OR REPLACE overwrites a row that already has that id.
                return "INSERT OR REPLACE INTO `qr_create_history` (`id`,`timestamp`,`qr_kind`,`raw_content`,`display_content`,`extra_content`,`other_json_string`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void g(k_2 stmt, HistoryItem entity) {
                stmt.k(1, entity.getId());
                stmt.k(2, entity.getTimestamp());
                // kindToString dereferences the kind, so a null kind throws here instead of
                // binding NULL.
                final String _tmp = __kindToString.kindToString(entity.getKind());
                if (_tmp == null) {
                    stmt.y(3);
                } else {
                    stmt.f(3, _tmp);
                }
                if (entity.getRawContent() == null) {
                    stmt.y(4);
                } else {
                    stmt.f(4, entity.getRawContent());
                }
                if (entity.getDisplayContent() == null) {
                    stmt.y(5);
                } else {
                    stmt.f(5, entity.getDisplayContent());
                }
                if (entity.getExtraContent() == null) {
                    stmt.y(6);
                } else {
                    stmt.f(6, entity.getExtraContent());
                }
                if (entity.getOtherJsonString() == null) {
                    stmt.y(7);
                } else {
                    stmt.f(7, entity.getOtherJsonString());
                }
            }
        };
        this.__deletionAdapterOfHistoryItem = new f_2<HistoryItem>(db) {
            @Override
            public String d() {
            return "DELETE FROM `qr_create_history` WHERE `id` = ?";
            }

            @Override
            public void g(k_2 statement, HistoryItem entity) {
                statement.k(1, entity.getId());
            }
        };
        this.__updateAdapterOfHistoryItem = new f_2<HistoryItem>(db) {
            @Override
            public String d() {
                // OR ABORT stops the statement on a constraint conflict instead of replacing rows.
                return "UPDATE OR ABORT `qr_create_history` SET `id` = ?,`timestamp` = ?,`qr_kind` = ?,`raw_content` = ?,`display_content` = ?,`extra_content` = ?,`other_json_string` = ? WHERE `id` = ?";
            }

            @Override
            public void g(k_2 stmt, HistoryItem entity) {
                stmt.k(1, entity.getId());
                stmt.k(2, entity.getTimestamp());
                final String _tmp = __kindToString.kindToString(entity.getKind());
                if (_tmp == null) {
                    stmt.y(3);
                } else {
                    stmt.f(3, _tmp);
                }
                if (entity.getRawContent() == null) {
                    stmt.y(4);
                } else {
                    stmt.f(4, entity.getRawContent());
                }
                if (entity.getDisplayContent() == null) {
                    stmt.y(5);
                } else {
                    stmt.f(5, entity.getDisplayContent());
                }
                if (entity.getExtraContent() == null) {
                    stmt.y(6);
                } else {
                    stmt.f(6, entity.getExtraContent());
                }
                if (entity.getOtherJsonString() == null) {
                    stmt.y(7);
                } else {
                    stmt.f(7, entity.getOtherJsonString());
                }
                // Both this and parameter 1 come from getId(), so the WHERE clause matches the row
                // being rewritten and its key does not change.
                stmt.k(8, entity.getId());
            }
        };
    }

    @Override
    public void deleteAll(List<HistoryItem> list) {
        __db.d();
        __db.e();
        try {
            // The call after the write runs only if the write did not throw. The finally call runs
            // either way.
            __deletionAdapterOfHistoryItem.i(list);
            __db.A();
        } finally {
            __db.i();
        }
    }

    @Override
    public List<HistoryItem> getAll() {
        // Returns newest first. An empty table gives an empty list, never null.
        final String _sql = "SELECT * FROM qr_create_history ORDER BY timestamp DESC";
        final l_2 _statement = l_2.c(_sql, 0);
        __db.d();
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the table's column order does not matter.
            final int _cursorIndexOfId = b_2.e(_cursor, "id");
            final int _cursorIndexOfTimestamp = b_2.e(_cursor, "timestamp");
            final int _cursorIndexOfKind = b_2.e(_cursor, "qr_kind");
            final int _cursorIndexOfRawContent = b_2.e(_cursor, "raw_content");
            final int _cursorIndexOfDisplayContent = b_2.e(_cursor, "display_content");
            final int _cursorIndexOfExtraContent = b_2.e(_cursor, "extra_content");
            final int _cursorIndexOfOtherJsonString = b_2.e(_cursor, "other_json_string");
            final List<HistoryItem> _result = new ArrayList<HistoryItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CreateType.Kind _tmpKind;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfKind);
                }
                // A NULL or unrecognised qr_kind makes valueOf throw, which aborts the whole read.
                _tmpKind = __kindToString.stringToKind(_tmp);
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
                // The constructor stamps the current time. The stored timestamp is set below and
                // overwrites it.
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
                _item.setOtherJsonString(_tmpOtherJsonString);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on every path, including when a row fails to convert.
            _cursor.close();
            _statement.g();
        }
    }

    @Override
    public long insert(HistoryItem create) {
        __db.d();
        __db.e();
        try {
            // The row id is returned only after the commit step that follows succeeds.
            final long _result = __insertionAdapterOfHistoryItem.i(create);
            __db.A();
            return _result;
        } finally {
            __db.i();
        }
    }

    @Override
    public void update(HistoryItem create) {
        __db.d();
        __db.e();
        try {
            __updateAdapterOfHistoryItem.h(create);
            __db.A();
        } finally {
            __db.i();
        }
    }

    /**
     * EnumConverter is created directly in the constructor, so no converter classes are declared.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
