package perf;

import android.os.Environment;
import android.os.StatFs;

/** Free space left in the app's data storage, in MB; MainActivity offers the clean-up dialog below 60. */
public final class FileSizeProvider {
    public static final FileSizeProvider INSTANCE = new FileSizeProvider();

    private FileSizeProvider() {
    }

    public long getFrameRate() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes() / (1024 * 1024);
    }
}
