/*
 * Sends caught throwables to Logcat at error level under one tag; report does the same as log.
 */
package crash;

import android.util.Log;

/** Caught errors, written to the local log (android.util.Log); never throws back. */
public final class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    public static void log(Throwable t) {
        // String.valueOf turns a null throwable into the message "null" rather than throwing.
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void report(Throwable t) {
        log(t);
    }
}
