package log;

import android.util.Log;

/**
 * Reports caught errors to the local log (android.util.Log). The five-argument statics are the
 * default-argument shape (instance, error, message, mask, marker) that the callers use.
 */
public final class AppLogger {
    public static final AppLogger instance = new AppLogger();
    public static final AppLogger INSTANCE = instance;
    public static final AppLogger companion = instance;
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public void logError(Throwable e, String msg) {
        Log.e(TAG, msg, e);
    }

    public static void logError(AppLogger self, Throwable e, String msg, int mask, Object marker) {
        Log.e(TAG, msg != null ? msg : String.valueOf(e), e);
    }

    public static void logException(AppLogger self, Throwable e, String msg, int mask, Object marker) {
        Log.w(TAG, msg != null ? msg : String.valueOf(e), e);
    }

    public static void report(AppLogger self, Throwable e, String msg, int mask, Object marker) {
        Log.e(TAG, msg != null ? msg : String.valueOf(e), e);
    }
}
