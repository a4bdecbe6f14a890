/*
 * Gives screens one entry point to persisted app state. Prefs wraps an AppSettings instance for
 * per-screen flags such as rating, feedback and the product guide. The static methods forward to
 * AppSettings' static counters and switches for scans, the scan feedback prompt, the exit ad and
 * subscriptions. Every method is a direct pass-through except two: shouldShowExitAd combines three
 * checks, and isNetworkAvailable asks the system connectivity service. All callers read and write
 * the same settings, so a value set here is what the next read from anywhere returns.
 */
package qrcodereader.barcodescanner.scan.qrscanner.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.billing.DeviceQuirks;
import config.AppConfig;
import config.AppSettings;

/**
 * The app-wide state the other version's result screen (ScanResult2Activity) reads and writes, kept in the
 * live settings (config.AppSettings / AppConfig).
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Builds a fresh Prefs on every call. It reaches the settings through AppSettings.getInstance,
     * so the wrapper itself caches nothing.
     */
    public static Prefs prefs(Context context) {
        return new Prefs(context);
    }

    /** The stored flags of one screen's context. */
    public static final class Prefs {
        private final AppSettings settings;

        Prefs(Context context) {
            settings = AppSettings.getInstance(context);
        }

        /** The result screen's "rated from this page" flag. */
        public void setRatePrompted(boolean prompted) {
            settings.setSpecialFlag(prompted);
        }

        /** Auto-copy of results (Settings' third switch). */
        public boolean isAutoCopyEnabled() {
            return settings.isCopyEnabled();
        }

        public int getLaunchCount() {
            return settings.getLaunchCount();
        }

        public boolean isRated() {
            return settings.isRateFiveStar();
        }

        public boolean isFeedbackSent() {
            return settings.isFeedbackSubmitted();
        }

        /** The product guide shown when a product scan has no more information. */
        public boolean isPromptShown() {
            return settings.isProductGuideShown();
        }

        public void setPromptShown(Context context) {
            settings.markProductGuideShown(context);
        }
    }

    public static void recordScan(Context context) {
        AppSettings.recordScan(context);
    }

    public static int getScanCount() {
        return AppSettings.getTodayScanTime();
    }

    public static void setScanCount(Context context, int count) {
        AppSettings.setTodayScanTime(context, count);
    }

    public static void setResultShown(boolean shown) {
        AppSettings.setRateReady(shown);
    }

    public static void setScanFeedbackShown(Context context, boolean shown) {
        AppSettings.setHasShownScanFeedbackDialog(context, shown);
    }

    /** The feedback prompt after a scan is not due now (shown already, or not yet). */
    public static boolean hasScanPrompted() {
        // Exact negation of shouldPromptRating, since both read the same due check.
        return !AppSettings.isScanFeedbackDue();
    }

    public static boolean shouldPromptRating() {
        return AppSettings.isScanFeedbackDue();
    }

    public static void recordScanFeedbackShown(Context context) {
        AppSettings.recordScanFeedbackShown(context);
    }

    public static int getRatingStars() {
        return AppSettings.getRateUsType();
    }

    public static boolean isRatingBlocked() {
        return AppSettings.isRateClicked();
    }

    /** The exit ad: when the server allows it, once a day (it counts as a full-screen ad). */
    public static boolean shouldShowExitAd() {
        // All three conditions must hold: the server switch is on, there is no subscription, and
        // no full-screen ad has been counted today. With the counter at 1, the exit ad is refused
        // even when the other two pass.
        return AppConfig.isShowExitCardAd() && !AppSettings.isSubscribed() && AppSettings.getFullAdShowTimesToday() == 0;
    }

    public static void markExitAdShown(Context context) {
        // Increments the same counter that shouldShowExitAd tests for zero. After one call, the
        // exit ad stays refused until that counter is back at zero.
        AppSettings.setFullAdShowTimesToday(context, AppSettings.getFullAdShowTimesToday() + 1);
    }

    /** True when ads are switched off (purchase). */
    public static boolean isAdEnabled() {
        return AppSettings.isAdFree();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isBlockedDevice() {
        return DeviceQuirks.INSTANCE.isAffectedDevice();
    }

    /** This build comes from the store, not from a device maker's embedded channel. */
    public static boolean isEmbeddedChannel() {
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both end as false rather
        // than throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
