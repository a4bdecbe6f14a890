/*
 * Shared instance reporting free space on the data partition in whole megabytes.
 */
package perf;

import android.os.Environment;
import android.os.StatFs;

/** Free internal storage in MB; MainActivity offers the file cleaner (quota dialog) below 60 MB. */
public final class FileSizeProvider {
    public static final FileSizeProvider INSTANCE = new FileSizeProvider();

    private FileSizeProvider() {
    }

    public long getFreeSpaceMb() {
        // Integer division truncates, so 62.9 MB available reads as 62.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes() / (1024 * 1024);
    }
}
