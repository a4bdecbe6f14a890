/*
 * Thin wrappers over android.util.Log at debug, info, warning and error levels, under either the
 * fixed tag or one the caller gives. Several names share a level and tag; debug, log and logDebug
 * all write debug lines. String.valueOf turns a null message into the text null, so Log always
 * receives a string.
 */
package logging;

import android.util.Log;

/** Debug and info messages for the local log (android.util.Log). */
public final class Logger {
    private static final String TAG = "QrScanner";

    private Logger() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
