/*
 * Keeps user settings, rating state and usage counters in static fields mirrored to
 * PreferenceStore under fixed keys. getInstance creates the singleton once and loadPreferences
 * fills the fields from the store, resolves the first-install version and resets today's scan
 * count on a new day. Most setters write the field and its key together; rateClicked, rateReady,
 * specialFlag and sessionScanCount live only in memory. The rating flow ties recordScan,
 * updateRateClicked and dismissRateUs to getRatePromptType, which also asks AppConfig whether
 * rating is enabled. Static and instance methods read and write the same static fields.
 */
package config;

import app.billing.DateUtils;

import events.ActionEvent;

import core.AppInfo;
import core.PreferenceStore;

import android.content.Context;

import bus.BusProvider;

public class AppSettings {
    private static boolean isBeepEnabled = false;
    private static boolean isCopyEnabled = false;
    private static boolean isVibrationEnabled = true;
    private static int appOpenTimes = 0;
    private static int splashShowTimes = 0;//启动页显示次数
    private static int rateUsType = 1;//评分弹窗类型
    private static long todayTimeStamp = 0L;//今天日期对应的时间戳(ms)
    private static int todayScanTime = 0;//今天扫码次数
    private static int totalScanCount = 0;//总扫码次数
    /**
     * Stored as-is by setSubscribeType; only the value 101 makes isSubscribed, and with it
     * isPremium, isAdFree, isAdDisabled and AppConfig.isAdFree, return true.
     */
    private static int subscribeType = 0;//是否订阅
    private static int wifiConnectTipsShowTimes = 0;//wifi连接提示显示次数
    /**
     * Memory only: set through setRateReady and required by getRatePromptType, so it starts false
     * in each process.
     */
    private static boolean rateReady = false;//评分弹窗条件满足
    /**
     * Memory only; cleared by setRateClicked(false) or resetScanStats, and while true
     * getRatePromptType returns 0.
     */
    private static boolean rateClicked = false;//是否点给个评价
    private static boolean rateFiveStar = false;//是否评价五星
    private static boolean hasShownPdfAd = false;//是否显示pdf广告
    private static boolean feedbackSubmitted = false;//是否反馈
    private static boolean isSplashOpenAdEnabled = false;//打开app 是否显示开屏广告
    private static boolean isFirstConnectWifi = true;//是否首次连接wifi
    /**
     * -1 means not determined yet; loadPreferences replaces it once and persists it, so later
     * loads keep that first value.
     */
    private static long firstInstallVersionCode = -1;//首次安裝版本號
    private static String searchEngine = "Google";//搜索引擎配置
    private static int fullAdShowTimesToday = 0;//每日全屏广告展示次数
    private static boolean hasShownProductGuide = false;//是否已展示产品新功能引导
    private static boolean hasShownScanGuide = false;//是否已展示扫描引导

    //新版扫码统计
    private static int sessionScanCount = 0;//启动到关闭的统计；
    /**
     * Memory only; its getter and setter are instance methods, but the field is static and
     * therefore shared.
     */
    private static boolean specialFlag = false;
    private static boolean hasShownScanFeedbackDialog = false;//反馈弹窗是否显示过
    private static int newScanFeedbackShowTimes = 0;//扫描反馈弹窗显示次数
    /**
     * Stays 0 until the first recordScanFeedbackShown, which lets the 24-hour test in
     * isScanFeedbackDue pass at once.
     */
    private static long scanFeedbackLastShowTimeMillis = 0L;//上次显示时间

    //历史记录
    private static int historyRedDotCount = 0;//历史记录红点显示次数

    /**
     * Set by recordScan while rateUsType is 3 and persisted; getRatePromptType needs it for prompt
     * type 3, and resetScanStats does not clear it.
     */
    private static boolean hasArt = false;

    /**
     * Created by getInstance; it holds no state of its own.
     */
    private static AppSettings instance;

    public static boolean isSplashOpenAdEnabled() {
        return isSplashOpenAdEnabled;
    }

    public static boolean isSubscribed() {
        return subscribeType == 101;
    }

    // isPremium, isAdFree and isAdDisabled are the callers' names for the one purchase flag.
    public static boolean isPremium() {
        return isSubscribed();
    }

    public static boolean isAdFree() {
        return isSubscribed();
    }

    public static boolean isAdDisabled() {
        return isSubscribed();
    }

    /**
     * 扫码反馈dialog 展示条件
     */
    public static boolean isScanFeedbackDue() {
        //默认展示3次
        if (newScanFeedbackShowTimes >= 3) {
            return false;
        }
        //条件：上次展示到当前时间大于24h
        return System.currentTimeMillis() - scanFeedbackLastShowTimeMillis > 86400000L;
    }

    public static boolean shouldShowPdfAd() {
        // Example: with 3 total scans, no PDF ad shown yet and the cached PDF pick "1", this is
        // true; at 2 scans it stays false.
        return totalScanCount > 2 && !hasShownPdfAd && AppConfig.isPdfPromoterEnabled();
    }

    public static void setFullAdShowTimesToday(Context context, int times) {
        fullAdShowTimesToday = times;
        // The key, spelled "toady", must match the one read in loadPreferences, or the count is
        // lost on restart.
        PreferenceStore.get().put("pref_key_full_ad_show_times_toady", times);
    }

    public static void markPdfAdShown(Context context) {
        hasShownPdfAd = true;
        PreferenceStore.get().put("pref_key_is_show_pdf_ad", Boolean.TRUE);
    }

    public static void setHasShownScanFeedbackDialog(Context context, boolean flag) {
        hasShownScanFeedbackDialog = flag;
        PreferenceStore.get().put("pref_key_has_show_scan_feedback_dialog", flag);
    }

    public static void markFeedbackSubmitted(Context context) {
        feedbackSubmitted = true;
        PreferenceStore.get().put("pref_key_is_feedback", Boolean.TRUE);
    }

    public static void setHistoryRedDotCount(Context context, int redDotCount) {
        historyRedDotCount = redDotCount;
        PreferenceStore.get().put("pref_key_show_history_red_dot", redDotCount);
    }

    public static void setFirstConnectWifi(Context context, boolean value) {
        isFirstConnectWifi = value;
        PreferenceStore.get().put("pref_key_is_first_connect_wifi", isFirstConnectWifi);
    }

    public static void setRateClicked(boolean clicked) {
        rateClicked = clicked;
    }

    public static void setSplashOpenAdEnabled(boolean enabled) {
        isSplashOpenAdEnabled = enabled;
        PreferenceStore.get().put("pref_key_is_show_splash_open_ad", isSplashOpenAdEnabled);
    }

    public static void setRateReady(boolean ready) {
        rateReady = ready;
    }

    public static void setSearchEngine(Context ctx, String engine) {
        searchEngine = engine;
        PreferenceStore.get().put("pref_key_search_engine_config", engine);
    }

    public static void recordScanFeedbackShown(Context context) {
        // Count and time are persisted together, so after three calls isScanFeedbackDue stays
        // false until resetScanStats zeroes both.
        newScanFeedbackShowTimes++;
        PreferenceStore.get().put("pref_key_new_scan_feedback_show_times_28", newScanFeedbackShowTimes);
        scanFeedbackLastShowTimeMillis = System.currentTimeMillis();
        PreferenceStore.get().put("pref_key_scan_feedback_last_show_time_millis_28", scanFeedbackLastShowTimeMillis);
    }

    public static void incrementScanFeedbackStat() {
        // The stat lives only in PreferenceStore, so each call reads the stored value and writes
        // it back plus one.
        int scanFeedbackStat = getScanFeedbackStat() + 1;
        PreferenceStore.get().put("pi_sfeadst", scanFeedbackStat);
    }

    public static void setTodayScanTime(Context context, int time) {
        todayScanTime = time;
        PreferenceStore.get().put("pref_key_today_scan_time", todayScanTime);
    }

    public static void recordScan(Context context) {
        // The session count restarts at 0 in each process; the total is persisted and feeds the 2-
        // and 6-scan prompt thresholds. todayScanTime is not touched here.
        sessionScanCount++;
        totalScanCount++;
        PreferenceStore.get().put("pref_key_total_scan_time", totalScanCount);
        // A scan made while rateUsType is 3 unlocks prompt type 3 in getRatePromptType.
        if(rateUsType == 3){
            hasArt = true;
            PreferenceStore.get().put("pref_key_isart", hasArt);
        }
    }

    /**
     * 设置今日日期
     */
    private static void setTodayTimeStamp(Context context, long timeStamp) {
        todayTimeStamp = timeStamp;
        PreferenceStore.get().put("pref_key_today_time_stamp", timeStamp);
    }

    public static void resetScanStats() {
        // Puts rating and feedback state back to first-run values: type 1, no click, no five-star,
        // no feedback shows or stat. sessionScanCount, todayScanTime and hasArt are left
        // unchanged.
        totalScanCount = 0;
        PreferenceStore.get().put("pref_key_total_scan_time", 0);
        rateClicked = false;
        rateUsType = 1;
        PreferenceStore.get().put("pref_key_rate_us_type", rateUsType);
        rateFiveStar = false;
        PreferenceStore.get().put("pref_key_is_rate_five_star", rateFiveStar);
        newScanFeedbackShowTimes = 0;
        PreferenceStore.get().put("pref_key_new_scan_feedback_show_times_28", newScanFeedbackShowTimes);
        scanFeedbackLastShowTimeMillis = 0L;
        PreferenceStore.get().put("pref_key_scan_feedback_last_show_time_millis_28", scanFeedbackLastShowTimeMillis);
        feedbackSubmitted = false;
        PreferenceStore.get().put("pref_key_is_feedback", Boolean.FALSE);
        PreferenceStore.get().put("pi_sfeadst", 0);
    }

    public static long getFirstInstallVersionCode() {
        return firstInstallVersionCode;
    }

    public static int getFullAdShowTimesToday() {
        return fullAdShowTimesToday;
    }

    public static int getHistoryRedDotCount() {
        return historyRedDotCount;
    }

    /**
     * 获取单例实例
     */
    public static synchronized AppSettings getInstance(Context context) {
        // Only the first call loads the fields, so the Context matters only then; static getters
        // called before it see the declared defaults.
        if (instance == null) {
            instance = new AppSettings();
            loadPreferences(context);
        }
        return instance;
    }

    public static boolean isRateClicked() {
        return rateClicked;
    }

    public static int getRateUsType() {
        return rateUsType;
    }

    public static int getScanFeedbackStat() {
        return PreferenceStore.get().getInt("pi_sfeadst", 0);
    }

    /**
     * 获取本次启动以来的扫码次数
     */
    public static int getSessionScanCount() {
        return sessionScanCount;
    }

    public static String getSearchEngineValue() {
        return searchEngine;
    }

    public static int getTodayScanTime() {
        return todayScanTime;
    }

    /**
     * 加载本地保存的设置
     */
    private static void loadPreferences(Context context) {
        isBeepEnabled = PreferenceStore.get().getBoolean("pref_key_beep", isBeepEnabled);
        isCopyEnabled = PreferenceStore.get().getBoolean("pref_key_copy", isCopyEnabled);
        isVibrationEnabled = PreferenceStore.get().getBoolean("pref_key_vibration", isVibrationEnabled);
        // appOpenTimes must be loaded before the first-install check below, which reads it.
        appOpenTimes = PreferenceStore.get().getInt("pref_key_app_open_time", 0);
        splashShowTimes = PreferenceStore.get().getInt("pref_key_app_splash_show_times", 0);
        rateUsType = PreferenceStore.get().getInt("pref_key_rate_us_type", 1);
        todayTimeStamp = PreferenceStore.get().getLong("pref_key_today_time_stamp", 0L);
        todayScanTime = PreferenceStore.get().getInt("pref_key_today_scan_time",0);
        totalScanCount = PreferenceStore.get().getInt("pref_key_total_scan_time", 0);
        subscribeType = PreferenceStore.get().getInt("pref_key_subscribe_type", 0);
        isFirstConnectWifi = PreferenceStore.get().getBoolean("pref_key_is_first_connect_wifi", isFirstConnectWifi);
        isSplashOpenAdEnabled = PreferenceStore.get().getBoolean("pref_key_is_show_splash_open_ad", false);
        wifiConnectTipsShowTimes = PreferenceStore.get().getInt("pref_key_wifi_connect_tips_show_times", wifiConnectTipsShowTimes);
        feedbackSubmitted = PreferenceStore.get().getBoolean("pref_key_is_feedback", feedbackSubmitted);
        hasShownPdfAd = PreferenceStore.get().getBoolean("pref_key_is_show_pdf_ad", hasShownPdfAd);
        searchEngine = PreferenceStore.get().getString("pref_key_search_engine_config", searchEngine);
        hasShownScanFeedbackDialog = PreferenceStore.get().getBoolean("pref_key_has_show_scan_feedback_dialog", hasShownScanFeedbackDialog);
        hasShownProductGuide = PreferenceStore.get().getBoolean("pref_key_is_show_product_guide", hasShownProductGuide);
        hasShownScanGuide = PreferenceStore.get().getBoolean("pref_key_is_show_scan_guide", hasShownScanGuide);
        hasArt = PreferenceStore.get().getBoolean("pref_key_isart", false);
        firstInstallVersionCode = PreferenceStore.get().getLong("pref_key_first_install_version_code", firstInstallVersionCode);
        fullAdShowTimesToday = PreferenceStore.get().getInt("pref_key_full_ad_show_times_toady", fullAdShowTimesToday);
        newScanFeedbackShowTimes = PreferenceStore.get().getInt("pref_key_new_scan_feedback_show_times_28", newScanFeedbackShowTimes);
        scanFeedbackLastShowTimeMillis = PreferenceStore.get().getLong("pref_key_scan_feedback_last_show_time_millis_28", scanFeedbackLastShowTimeMillis);
        rateFiveStar = PreferenceStore.get().getBoolean("pref_key_is_rate_five_star", rateFiveStar);
        historyRedDotCount = PreferenceStore.get().getInt("pref_key_show_history_red_dot", historyRedDotCount);
        // If no launch has been counted yet, the current version code is recorded; otherwise 0 is
        // stored instead.
        if (firstInstallVersionCode == -1) {
            if(appOpenTimes == 0){
                firstInstallVersionCode = AppInfo.getVersionCode(context);
            } else {
                firstInstallVersionCode = 0;
            }
            // Persisting the resolved value keeps this branch from running on later loads.
            PreferenceStore.get().put("pref_key_first_install_version_code", firstInstallVersionCode);
        }

        // Runs once per load, so today's count is reset only at startup: a stored stamp not on the
        // same day as now, including the initial 0, zeroes todayScanTime and stamps the current
        // time.
        boolean todayFlag = DateUtils.isSameDay(System.currentTimeMillis(), todayTimeStamp);
        if (!todayFlag) {
            setTodayScanTime(context, 0);
            setTodayTimeStamp(context, System.currentTimeMillis());
        }
    }

    public static boolean isRateUsDismissed() {
        // -1 is written by dismissRateUs and also makes getRatePromptType return 0.
        return -1 == rateUsType;
    }

    public static boolean isFirstConnectWifi() {
        return isFirstConnectWifi;
    }

    public boolean isSpecialFlag() {
        return specialFlag;
    }

    public boolean isVibrationEnabled() {
        return isVibrationEnabled;
    }

    public void markRateFiveStar(Context context) {
        rateFiveStar = true;
        PreferenceStore.get().put("pref_key_is_rate_five_star", rateFiveStar);
    }

    public void dismissRateUs(Context context) {
        // Persisted, so the prompt stays off across restarts until resetScanStats sets the type
        // back to 1.
        rateUsType = -1;
        PreferenceStore.get().put("pref_key_rate_us_type", rateUsType);
    }

    public void incrementAppOpenTimes(Context context) {
        appOpenTimes++;
        PreferenceStore.get().put("pref_key_app_open_time", appOpenTimes);
    }

    public void setBeepEnabled(Context context, boolean enabled) {
        isBeepEnabled = enabled;
        PreferenceStore.get().put("pref_key_beep", isBeepEnabled);
    }

    public void setCopyEnabled(Context context, boolean enabled) {
        isCopyEnabled = enabled;
        PreferenceStore.get().put("pref_key_copy", isCopyEnabled);
    }

    public void markProductGuideShown(Context context) {
        hasShownProductGuide = true;
        PreferenceStore.get().put("pref_key_is_show_product_guide", hasShownProductGuide);
    }

    public void setSpecialFlag(boolean value) {
        specialFlag = value;
    }

    public void markScanGuideShown(Context context) {
        hasShownScanGuide = true;
        PreferenceStore.get().put("pref_key_is_show_scan_guide", hasShownScanGuide);
    }

    public void setVibrationEnabled(Context context, boolean enabled) {
        isVibrationEnabled = enabled;
        PreferenceStore.get().put("pref_key_vibration", isVibrationEnabled);
    }

    public void updateRateClicked(Context context, boolean clicked) {
        rateClicked = clicked;
        // Only a click advances the type, one step per call: 1→2, 2→3, 3→4, while 4 and -1 stay
        // put. The type is persisted; the click flag is not.
        if (rateClicked) {
            if (rateUsType == 1) {
                rateUsType = 2;
            } else if (rateUsType == 2) {
                rateUsType = 3;
            } else if (rateUsType == 3) {
                rateUsType = 4;
            }
            PreferenceStore.get().put("pref_key_rate_us_type", rateUsType);
        }
    }

    public void setSubscribeType(Context context, int type) {
        subscribeType = type;
        PreferenceStore.get().put("pref_key_subscribe_type", subscribeType);
        // Only 101 posts ActionEvent(3) on the bus; any other value is just stored.
        if(type == 101){
            BusProvider.getBus().post(new ActionEvent(3));
        }
    }

    public void incrementSplashShowTimes(Context context) {
        splashShowTimes += 1;
        PreferenceStore.get().put("pref_key_app_splash_show_times", splashShowTimes);
    }

    public boolean isProductGuideShown() {
        return hasShownProductGuide;
    }

    public boolean isScanGuideShown() {
        return hasShownScanGuide;
    }

    /** App starts counted by incrementAppOpenTimes. */
    public int getLaunchCount() {
        return appOpenTimes;
    }

    public int getSplashShowTimes() {
        return splashShowTimes;
    }

    public boolean isRateFiveStar() {
        return rateFiveStar;
    }

    public boolean isBeepEnabled() {
        return isBeepEnabled;
    }

    public boolean isCopyEnabled() {
        return isCopyEnabled;
    }

    public boolean isFeedbackSubmitted() {
        return feedbackSubmitted;
    }

    /**
     * 确定评分条件类型
     *
     * @return 0 不显示弹窗；1 总扫码次数达到2次；2 总扫码次数达到6次；3 第三阶段扫码后
     */
    public int getRatePromptType() {
        if (!AppConfig.isRateUsEnabled() || isFeedbackSubmitted() || rateClicked
            || rateUsType == 4
            || rateUsType == -1
            || !rateReady
        ) {
            return 0;
        }
        // Example: type 1 with 2 total scans gives 1; after a click moves it to type 2, it needs 6
        // scans and a cleared click flag; type 3 needs hasArt, set by a scan made at type 3.
        if (rateUsType == 1 && totalScanCount >= 2) {
            return 1;
        } else if (rateUsType == 2 && totalScanCount >= 6) {
            return 2;
        } else if (rateUsType == 3 && hasArt) {
            return 3;
        }
        // Also reached when a stage's threshold is not met yet, e.g. type 2 with 5 scans.
        return 0;
    }
}
