/*
 * Routes feedback-screen events to one shared EventTracker under the ScanResult and ScanResultExit
 * categories, with the event string as the tracked value. Exceptions go to crash.ErrorLogger.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.analytics;

import android.content.Context;

import app.analytics.EventTracker;
import crash.ErrorLogger;

/** The feedback screen's events, handed to the analytics tracker and the error log. */
public final class AnalyticsLogger {
    private static final EventTracker tracker = new EventTracker();

    private AnalyticsLogger() {
    }

    public static void logException(Throwable t) {
        ErrorLogger.log(t);
    }

    public static void logScanResult(Context context, String event) {
        tracker.logEvent("ScanResult", event);
    }

    public static void logScanResultExit(Context context, String event) {
        tracker.logEvent("ScanResultExit", event);
    }
}
