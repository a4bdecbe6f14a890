/*
 * Sends log messages and throwables to Firebase Crashlytics in release builds, and to logcat or
 * printed stack traces when DialogHelper.debug is set. One shared instance is created lazily.
 * Exceptions thrown while logging are caught and printed instead of reaching the caller.
 */
package app.logging;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.DialogHelper;

public class CrashLogger {
    private static CrashLogger instance;

    private CrashLogger() {}

    public static CrashLogger getInstance() {
        if (instance == null) {
            instance = new CrashLogger();
        }
        return instance;
    }

    public void logMessage(Context context, String message) {
        try {
            // Null or empty messages are dropped without logging.
            if (!TextUtils.isEmpty(message)) {
                // Debug builds log locally instead of reporting to Crashlytics.
                if (!DialogHelper.debug) {
                    FirebaseCrashlytics.getInstance().log(message);
                } else {
                    Log.e("ad_log", message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logThrowable(Context context, Throwable throwable) {
        try {
            // The stack trace is printed in every build; only non-debug builds also record it to
            // Crashlytics.
            throwable.printStackTrace();
            if (!DialogHelper.debug) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
