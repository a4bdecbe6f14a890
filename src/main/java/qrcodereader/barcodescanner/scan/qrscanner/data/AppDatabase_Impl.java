/*
 * Concrete Room database behind AppDatabase. createOpenHelper gives the SQLite helper a
 * RoomOpenHelper whose delegate knows schema version 3, how to create and drop both history
 * tables, and how to check an existing file against the expected columns.
 * createInvalidationTracker watches the same two tables. The DAO getters create each DAO once and
 * reuse it.
 */
package qrcodereader.barcodescanner.scan.qrscanner.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile, so the unlocked first read in the getter sees a DAO fully set by another thread.
   */
  private volatile ScanHistoryDao scanHistoryDao;

  private volatile CreateHistoryDao createHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
          @Override
          public void createAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("CREATE TABLE IF NOT EXISTS `qr_scan_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `barcode_format` TEXT, `content_format` TEXT, `raw_content` TEXT, `display_content` TEXT, `extra_content` TEXT, `other_json_string` TEXT)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS `qr_create_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `qr_kind` TEXT, `raw_content` TEXT, `display_content` TEXT, `extra_content` TEXT, `other_json_string` TEXT)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Stores the identity hash in room_master_table; on later opens RoomOpenHelper
            // compares it with the hash passed below to spot a file whose schema differs.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '299b6334b3cb8e33b13edbf996352ce2')");
          }

          @Override
          public void dropAllTables(SupportSQLiteDatabase _db) {
            // Used when Room rebuilds the file destructively: both tables are dropped, then each
            // registered callback gets onDestructiveMigration.
            _db.execSQL("DROP TABLE IF EXISTS `qr_scan_history`");
            _db.execSQL("DROP TABLE IF EXISTS `qr_create_history`");
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onDestructiveMigration(_db);
              }
            }
          }

          @Override
          protected void onCreate(SupportSQLiteDatabase _db) {
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onCreate(_db);
              }
            }
          }

          @Override
          public void onOpen(SupportSQLiteDatabase _db) {
            // Stores the open database and sets up change tracking before the callbacks' onOpen
            // runs, so callbacks see a ready database.
            mDatabase = _db;
            internalInitInvalidationTracker(_db);
            if (mCallbacks != null) {
              for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                mCallbacks.get(_i).onOpen(_db);
              }
            }
          }

          @Override
          public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Clears Room's full-text-search sync triggers before migrations run.
            DBUtil.dropFtsSyncTriggers(_db);
          }

          @Override
          public void onPostMigrate(SupportSQLiteDatabase _db) {
          }

          // Checks each table in the file against its expected TableInfo, built here and compared
          // with TableInfo.read. On the first mismatch it returns a failed result naming the
          // table, with both descriptions. Example: if a migration made
          // qr_create_history.timestamp nullable, the not-null flags differ and opening fails with
          // that text.
          @Override
          protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            final HashMap<String, TableInfo.Column> _columnsQrScanHistory = new HashMap<String, TableInfo.Column>(8);
            // Column arguments are name, SQL type, not-null flag, primary-key position, default
            // and origin; id is the sole key column at position 1, and only id and timestamp are
            // not null.
            _columnsQrScanHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrScanHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrScanHistory.put("barcode_format", new TableInfo.Column("barcode_format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrScanHistory.put("content_format", new TableInfo.Column("content_format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrScanHistory.put("raw_content", new TableInfo.Column("raw_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrScanHistory.put("display_content", new TableInfo.Column("display_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrScanHistory.put("extra_content", new TableInfo.Column("extra_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrScanHistory.put("other_json_string", new TableInfo.Column("other_json_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysQrScanHistory = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesQrScanHistory = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoQrScanHistory = new TableInfo("qr_scan_history", _columnsQrScanHistory, _foreignKeysQrScanHistory, _indicesQrScanHistory);
            final TableInfo _existingQrScanHistory = TableInfo.read(_db, "qr_scan_history");
            // A mismatch here returns at once, so qr_create_history is not inspected.
            if (! _infoQrScanHistory.equals(_existingQrScanHistory)) {
              return new RoomOpenHelper.ValidationResult(false, "qr_scan_history(qrcodereader.barcodescanner.scan.qrscanner.data.ScanHistoryModel).\n"
                      + " Expected:\n" + _infoQrScanHistory + "\n"
                      + " Found:\n" + _existingQrScanHistory);
            }
            final HashMap<String, TableInfo.Column> _columnsQrCreateHistory = new HashMap<String, TableInfo.Column>(7);
            _columnsQrCreateHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrCreateHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrCreateHistory.put("qr_kind", new TableInfo.Column("qr_kind", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrCreateHistory.put("raw_content", new TableInfo.Column("raw_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrCreateHistory.put("display_content", new TableInfo.Column("display_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrCreateHistory.put("extra_content", new TableInfo.Column("extra_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsQrCreateHistory.put("other_json_string", new TableInfo.Column("other_json_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysQrCreateHistory = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesQrCreateHistory = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoQrCreateHistory = new TableInfo("qr_create_history", _columnsQrCreateHistory, _foreignKeysQrCreateHistory, _indicesQrCreateHistory);
            final TableInfo _existingQrCreateHistory = TableInfo.read(_db, "qr_create_history");
            if (! _infoQrCreateHistory.equals(_existingQrCreateHistory)) {
              return new RoomOpenHelper.ValidationResult(false, "qr_create_history(qrcodereader.barcodescanner.scan.qrscanner.data.CreateHistoryModel).\n"
                      + " Expected:\n" + _infoQrCreateHistory + "\n"
                      + " Found:\n" + _existingQrCreateHistory);
            }
            // Reached only when both tables match.
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, "299b6334b3cb8e33b13edbf996352ce2", "9f136ecee0a3137a8a64cf8e1cc63624"))
        .build();
    // The factory from the database configuration makes the real SQLite helper, with the Room
    // callback above attached through the configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(builder);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the tables whose writes are tracked, so observers of either history hear of changes;
    // the maps hold no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "qr_scan_history","qr_create_history");
  }

  /**
   * The unlocked read serves the usual case, and the recheck under the lock stops two threads from
   * each making a DAO.
   */
  @Override
  ScanHistoryDao getScanHistoryDao() {
    if (scanHistoryDao != null) {
      return scanHistoryDao;
    } else {
      synchronized(this) {
        if(scanHistoryDao == null) {
          scanHistoryDao = new ScanHistoryDaoImpl(this);
        }
        return scanHistoryDao;
      }
    }
  }

  /**
   * Same pattern for the create-history DAO, locking on this database object, as the scan getter
   * does.
   */
  @Override
  CreateHistoryDao getCreateHistoryDao() {
    if (createHistoryDao != null) {
      return createHistoryDao;
    } else {
      synchronized(this) {
        if(createHistoryDao == null) {
          createHistoryDao = new CreateHistoryDaoImpl(this);
        }
        return createHistoryDao;
      }
    }
  }
}
