/*
 * Room database for scan and create history; getInstance builds one instance on the first call and
 * returns that same object afterwards.
 */
package qrcodereader.barcodescanner.scan.qrscanner.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase instance;

    public synchronized static AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the singleton holds no Activity; the file is named
            // qr_database, and version 2 files upgrade through MIGRATION_2_3.
            final Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "qr_database")
                    .addMigrations(MIGRATION_2_3);
            instance = builder.build();
        }
        return instance;
    }

    abstract ScanHistoryDao getScanHistoryDao();

    abstract CreateHistoryDao getCreateHistoryDao();



    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(final SupportSQLiteDatabase database) {
            // Must match the qr_create_history columns the schema check expects, or opening after
            // the upgrade fails validation.
            database.execSQL("CREATE TABLE IF NOT EXISTS `qr_create_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `qr_kind` TEXT, `raw_content` TEXT, `display_content` TEXT, `extra_content` TEXT, `other_json_string` TEXT)");
        }
    };
}
