/*
 * Sends result-screen events to one shared EventTracker, and each method fixes its own category,
 * such as ResultFetch, ResultPage or RateDialog. Exceptions are forwarded to crash.ErrorLogger.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.log;

import android.content.Context;

import app.analytics.EventTracker;

/** The other version's result-screen events (to the analytics tracker) and errors (to the error log). */
public final class ErrorLogger {
    private static final EventTracker tracker = new EventTracker();

    private ErrorLogger() {
    }

    public static void logException(Throwable t) {
        // Fully qualified because this class is also named ErrorLogger, so an import would clash.
        crash.ErrorLogger.log(t);
    }

    public static void logFetchEvent(Context context, String event) {
        tracker.logEvent("ResultFetch", event);
    }

    public static void logPageShown(Context context, String event) {
        tracker.logEvent("ResultPage", event);
    }

    public static void logResultEvent(Context context, String category, String event) {
        // The category is appended to a prefix, so category Url gives the event category
        // Result_Url.
        tracker.logEvent("Result_" + category, event);
    }

    public static void logUriEvent(Context context, String uri) {
        // The uri itself is sent as the event value under ResultUri.
        tracker.logEvent("ResultUri", uri);
    }

    public static void logProductEvent(Context context, String product) {
        tracker.logEvent("ResultProduct", product);
    }

    public static void logEntryClick(Context context, String event) {
        tracker.logEvent("FeedbackEntry", event);
    }

    public static void logBackClick(Context context, String event) {
        tracker.logEvent("ResultBack", event);
    }

    public static void logDialogEvent(Context context, String event) {
        tracker.logEvent("RateDialog", event);
    }

    public static void logLikeEvent(Context context, String event) {
        tracker.logEvent("ResultLike", event);
    }
}
