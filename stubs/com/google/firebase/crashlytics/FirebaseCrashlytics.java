// Stand-in for Firebase Crashlytics (cannot be had here): messages and exceptions go to the log only.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        Log.d("Crashlytics", message);
    }

    public void recordException(Throwable throwable) {
        // Crashlytics records a non-fatal; this stub only logs.
        Log.w("Crashlytics", throwable);
    }
}
