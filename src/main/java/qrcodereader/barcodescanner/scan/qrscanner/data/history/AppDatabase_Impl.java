/*
 * Concrete database that hands out one DAO object per table, builds the SQLite open helper and
 * describes the expected schema. When a file is opened, Room uses the delegate here to create the
 * tables on a new file and run migrations. It then compares the real tables with the expected
 * columns and fails on any mismatch. The identity hash written into room_master_table on creation
 * is the same string given to the open helper, so a file stamped with another schema's hash is
 * refused on open. Invalidation tracking covers both tables, so observers see writes to either.
 */
package qrcodereader.barcodescanner.scan.qrscanner.data.history;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.history.HistoryDao;
import app.history.HistoryDaoImpl;
import app.history.HistoryStore;
import app.history.HistoryStoreImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a DAO published by one thread is seen fully built by others reading outside
  // the lock.
  private volatile HistoryDao _scanHistoryDao;

  private volatile HistoryStore _createHistoryDao;

  @Override
  HistoryDao scanHistoryDao() {
    // The unlocked read serves the common case; the second check inside the lock stops two threads
    // that both saw null from each building a separate DAO.
    if (_scanHistoryDao != null) {
      return _scanHistoryDao;
    } else {
      synchronized(this) {
        if(_scanHistoryDao == null) {
          _scanHistoryDao = new HistoryDaoImpl(this);
        }
        return _scanHistoryDao;
      }
    }
  }

  @Override
  HistoryStore createHistoryDao() {
    // Same lazy, locked creation as the scan DAO, for the create-history table.
    if (_createHistoryDao != null) {
      return _createHistoryDao;
    } else {
      synchronized(this) {
        if(_createHistoryDao == null) {
          _createHistoryDao = new HistoryStoreImpl(this);
        }
        return _createHistoryDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of both tables; false tells Room the schema has no foreign keys to defer.
    super.performClear(false, "qr_scan_history", "qr_create_history");
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> __shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both tables are registered, so a write to either notifies observers of that table; there are
    // no shadow or view tables.
    return new InvalidationTracker(this, __shadowTablesMap, _viewTables, "qr_scan_history","qr_create_history");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version these tables describe, the target of the 2-to-3 migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Builds both tables on a new file; the create-history statement matches the one in the
        // migration, so new and upgraded files end with the same table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `qr_scan_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `barcode_format` TEXT, `content_format` TEXT, `raw_content` TEXT, `display_content` TEXT, `extra_content` TEXT, `other_json_string` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `qr_create_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `qr_kind` TEXT, `raw_content` TEXT, `display_content` TEXT, `extra_content` TEXT, `other_json_string` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the identity hash that later opens compare with the first hash passed to the
        // open helper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '299b6334b3cb8e33b13edbf996352ce2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Both tables are dropped before the callbacks hear of the destructive migration, so they
        // see neither table.
        db.execSQL("DROP TABLE IF EXISTS `qr_scan_history`");
        db.execSQL("DROP TABLE IF EXISTS `qr_create_history`");
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the tracker is set up before callbacks run, so callback code
        // already has a ready database.
        mDatabase = db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes Room's full-text-search sync triggers before migrations change any table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsScanHistory = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are the name, the declared type, the not-null flag, the position in the
        // primary key (1 for id, 0 otherwise), the default value and the source of the definition.
        _columnsScanHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsScanHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsScanHistory.put("barcode_format", new TableInfo.Column("barcode_format", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("content_format", new TableInfo.Column("content_format", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("raw_content", new TableInfo.Column("raw_content", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("display_content", new TableInfo.Column("display_content", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("extra_content", new TableInfo.Column("extra_content", "TEXT", false, 0, null, 1));
        _columnsScanHistory.put("other_json_string", new TableInfo.Column("other_json_string", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScanHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScanHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScanHistory = new TableInfo("qr_scan_history", _columnsScanHistory, _foreignKeysScanHistory, _indicesScanHistory);
        final TableInfo _existingScanHistory = TableInfo.read(db, "qr_scan_history");
        // Any difference in columns, types, nullability or keys between the expected and the
        // actual table makes validation fail with both descriptions, and Room refuses to open the
        // file.
        if (!_infoScanHistory.equals(_existingScanHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "qr_scan_history(qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryModel).\n"
                  + " Expected:\n" + _infoScanHistory + "\n"
                  + " Found:\n" + _existingScanHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsCreateHistory = new HashMap<String, TableInfo.Column>(7);
        _columnsCreateHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCreateHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsCreateHistory.put("qr_kind", new TableInfo.Column("qr_kind", "TEXT", false, 0, null, 1));
        _columnsCreateHistory.put("raw_content", new TableInfo.Column("raw_content", "TEXT", false, 0, null, 1));
        _columnsCreateHistory.put("display_content", new TableInfo.Column("display_content", "TEXT", false, 0, null, 1));
        _columnsCreateHistory.put("extra_content", new TableInfo.Column("extra_content", "TEXT", false, 0, null, 1));
        _columnsCreateHistory.put("other_json_string", new TableInfo.Column("other_json_string", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCreateHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCreateHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCreateHistory = new TableInfo("qr_create_history", _columnsCreateHistory, _foreignKeysCreateHistory, _indicesCreateHistory);
        final TableInfo _existingCreateHistory = TableInfo.read(db, "qr_create_history");
        // Checked only after the scan table passes, so the first mismatch found is the one
        // reported.
        if (!_infoCreateHistory.equals(_existingCreateHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "qr_create_history(qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryModel).\n"
                  + " Expected:\n" + _infoCreateHistory + "\n"
                  + " Found:\n" + _existingCreateHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "299b6334b3cb8e33b13edbf996352ce2", "9f136ecee0a3137a8a64cf8e1cc63624");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The open-helper factory from the configuration builds the helper, and the callback above
    // handles create, upgrade and validation.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so only the manual 2-to-3 migration can upgrade a file.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs =
            new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecs;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists, per DAO, the type-converter classes its implementation reports as required.
    _typeConvertersMap.put(HistoryDao.class, HistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryStore.class, HistoryStoreImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

}
