/*
 * Writes throwables under one tag: logError at error level and logException at warning level.
 * Without a message, the throwable's string form serves as the message, and the stack trace is
 * always attached.
 */
package log;

import android.util.Log;

/**
 * Reports caught errors to the local log (android.util.Log).
 */
public final class AppLogger {
    public static final AppLogger INSTANCE = new AppLogger();
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public void logError(Throwable e, String msg) {
        Log.e(TAG, msg, e);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, String.valueOf(e), e);
    }
}
