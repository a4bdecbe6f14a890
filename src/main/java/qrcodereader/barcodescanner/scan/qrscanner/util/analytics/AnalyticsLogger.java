package qrcodereader.barcodescanner.scan.qrscanner.util.analytics;

import android.content.Context;

import crash.ErrorLogger;

/** The feedback screen's events, handed to the app's analytics (app.billing.AnalyticsLogger) and error log. */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    public static void logException(Throwable t) {
        ErrorLogger.log(t);
    }

    public static void logScanResult(Context context, String event) {
        app.billing.AnalyticsLogger.logFeedback(event);
    }

    public static void logScanResultExit(Context context, String event) {
        app.billing.AnalyticsLogger.logFeedback(event);
    }
}
