/*
 * Static helpers that send named events and parameter bundles to one shared EventTracker. Most log
 * methods also write the same text to Logger under "key_content". The methods whose names end in
 * Params return the Bundle from logParams to the caller, while the log methods discard it. init is
 * the only instance method and is reached through the singleton to hand the Application to the
 * tracker.
 */
package app.billing;

import app.analytics.EventTracker;
import model.ContentType;
import logging.Logger;
import action.ResultAction;
import scan.parse.ResultType;
import com.google.zxing.BarcodeFormat;
import qrcodereader.barcodescanner.scan.qrscanner.App;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.abtest.AbTest;

public final class AnalyticsLogger {

    public static final AnalyticsLogger instance = new AnalyticsLogger();

    private static final EventTracker analytics = new EventTracker();

    private AnalyticsLogger() {
    }

    public static final void logTestItem(String itemId) {
        // Group A is checked first, then B, and anything else falls to C, so a user for whom both
        // checks pass is logged as A.
        String groupVals = AbTest.isGroupA() ? "test2601_A" :
                AbTest.isGroupB() ? "test2601_B" : "test2601_C";
        analytics.logEvent(groupVals, itemId);
    }

    public static final void logEvent(String eventName) {
        analytics.logEvent(eventName);
    }

    public static final Bundle pageStatsParams(String itemId) {
        return analytics.logParams("页面统计", itemId);
    }

    public static final Bundle codeFormatParams(BarcodeFormat format) {
        // A null format returns null and records nothing.
        if (format == null) return null;
        String key = "CodeFormat";
        String barcodeFormat = format.name();
        return barcodeFormat == null ? null : analytics.logParams(key, barcodeFormat);
    }

    public static final void logFirstProcess(String eventName) {
        // When App reports that it is not initialized, the event is dropped without any logging.
        if (App.companion.isInitialized()) {
            analytics.logEvent("FirstProcess", eventName);
            Logger.log("key_content", "FirstProcess: " + eventName);
        }
    }

    public static final void logCreateFormat(ContentType createFormat) {
        // createFormat must be non-null, because name() is called on it after the log line is
        // written.
        Logger.log("key_content", "CreateFormat: " + createFormat);
        analytics.logParams("CreateFormat", createFormat.name());
    }

    public static final void logFeedback(String itemId) {
        Logger.log("key_content", "Feedback: " + itemId);
        analytics.logParams("Feedback", itemId);
    }

    public static final void logParsedFormat(ResultType resultType) {
        // The log line is written before the null check, so a null type still reaches Logger as
        // "ParsedFormat: null" but never reaches analytics.
        Logger.log("key_content", "ParsedFormat: " + resultType);
        if (resultType == null) return;
        String parsedFormat = resultType.name();
        if (parsedFormat == null) return;
        analytics.logParams("ParsedFormat", parsedFormat);
    }

    public static final void logRateUs(String itemId) {
        Logger.log("key_content", "RateUs: " + itemId);
        analytics.logParams("RateUs", itemId);
    }

    public static final void logScanRate(String itemId) {
        Logger.log("key_content", "ScanRate: " + itemId);
        analytics.logParams("ScanRate", itemId);
    }

    public static final void logUrl(String url) {
        if (URLUtil.isNetworkUrl(url)
                || url.startsWith("www.")) {
            // The shortened form is sent as url_short only when it is non-empty, and the full
            // string is always sent separately as url_long.
            String shortUrl = BarcodeUtils.trimToHost(url);
            if (!TextUtils.isEmpty(shortUrl)) {
                Logger.log("key_content", "url_short: " + shortUrl);
                analytics.logParams("url_short", shortUrl);
            }
            if (!TextUtils.isEmpty(url)) {
                Logger.log("key_content", "url_long: " + url);
                analytics.logParams("url_long", url);
            }
        }
    }

    public static final Bundle parseActionParams(ResultAction parseAction) {
        return analytics.logParams("ParseAction点击", parseAction.name());
    }

    public static final Bundle ratingParams(String item) {
        return analytics.logParams("评分", item);
    }

    public static final void logFailPopup(String itemId) {
        Logger.log("key_content", "Fail_popup: " + itemId);
        analytics.logParams("Fail_popup", itemId);
    }

    public static final Bundle scanCountParams(String itemId) {
        return analytics.logParams("扫描频次", itemId);
    }

    public static final Bundle scanSuccessRateParams(String itemId) {
        return analytics.logParams("扫描成功率", itemId);
    }

    public static final Bundle scanTimeParams(String itemId) {
        return analytics.logParams("扫描时间", itemId);
    }

    /**
     * init is an instance method, so it is called as AnalyticsLogger.instance.init(app).
     */
    public final void init(Application application) {
        analytics.init(application);
    }
}
