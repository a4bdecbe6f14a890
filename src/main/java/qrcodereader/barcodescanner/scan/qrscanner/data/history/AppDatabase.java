/*
 * Room database with two history tables, shared through one lazily built instance per process.
 * Files still at version 2 are brought to 3 by a step that adds only the create-history table,
 * with the same columns the schema check expects.
 */
package qrcodereader.barcodescanner.scan.qrscanner.data.history;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.history.HistoryDao;
import app.history.HistoryStore;

public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase instance;

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the instance from holding an activity; the registered
            // migration lets a version-2 file open instead of failing.
            instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "qr_database")
                    .addMigrations(AppDatabase.migration2To3)
                    .build();
        }
        return instance;
    }

    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            database.execSQL("CREATE TABLE IF NOT EXISTS `qr_create_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `qr_kind` TEXT, `raw_content` TEXT, `display_content` TEXT, `extra_content` TEXT, `other_json_string` TEXT)");

        }
    };

    abstract HistoryDao scanHistoryDao();
    abstract HistoryStore createHistoryDao();
}
