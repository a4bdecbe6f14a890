/*
 * Holds remote configuration values as static strings, each starting from a built-in default,
 * which the getters turn into booleans or numbers, falling back to fixed defaults on parse
 * failure. loadServerConfig, also reached through refreshServerConfig, reads every value from
 * ScanPrefs and keeps the current value when the stored one is empty. When DebugSettings reports
 * debug enabled with its scan-lib config switched on, most values are then overwritten from a
 * debug JSON text. The PDF promoter value differs: its raw setting becomes a random pick cached in
 * PreferenceStore until that raw setting changes. Until loadServerConfig runs, every getter sees
 * the declared defaults.
 */
package config;

import app.billing.RandomPicker;

import crash.ErrorLogger;

import logging.Logger;

import core.DeviceUtils;
import core.PreferenceStore;

import storage.ScanPrefs;

import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理从服务器获取并缓存的应用配置。
 */
public class AppConfig {

    // 从服务器缓存的配置
    // 广告相关
    public static String countryCode = "0";
    private static String rateUsConfig = "1"; // 0: 关闭评分功能, 1: 开启评分功能
    /**
     * Replaced in loadServerConfig by the cached pick from getCachedRateResult, not by the raw
     * server setting, so isPdfPromoterEnabled compares that pick against "1".
     */
    private static String pdfPromoterRate = "0"; //pdf弹窗概率，0表示关闭
    private static String fullAdShowTimesDay = "3";  //全屏广告最大展示次数
    private static String splashAdLoadTimeout = "4800";  //启动页广告超时时间
    public static String useAmazonApi = "1"; //V29 Amazon亚马逊广告
    private static String adDiscardTime = "30";//广告丢弃时长(分钟)
    private static String splashAdOpen = "0"; //开屏广告
    private static String resultBannerLoadOpen = "0";// 扫描结果页横幅广告加载开关 0：关 1:开
    private static String resultBannerWaitTime = "6000";//扫描结果页横幅广告等待时间
    private static String bannerShowBelowBottomTab = "0"; // 横幅广告是否在导航栏下方显示 0:不显示 1:显示
    private static String hideNavigationBar = "0"; // 是否隐藏导航栏 0:不隐藏 1:隐藏
    private static String scanResultUiType = "1"; // V56 扫描结果页UI类型
    private static String showExitCardAd = "0"; // V56 是否显示退出卡片广告 0:不显示 1:显示
    public static String scanContent = ""; // the debug page's fake scan: content and its kind tag
    public static String scanTag = "";

    /**
     * 获取广告丢弃时长(毫秒)
     */
    public static long getAdDiscardTimeMillis() {
        long value;
        try {
            value = Long.parseLong(adDiscardTime);
        }catch (Exception e){
            // A non-numeric or empty value, such as an empty debug override, is logged and
            // replaced by 30 minutes.
            ErrorLogger.log(e);
            value = 30;
        }
        // Minutes become milliseconds in long arithmetic: the default "30" gives 30 × 60 × 1000 =
        // 1,800,000 ms.
        return value * 60 * 1000L;
    }

    /**
     * Exact match on "1", so "true", " 1" or "2" all count as off; equals is called on the
     * argument, so it must not be null.
     */
    private static boolean isEnabledFlag(String value) {
        return value.equals("1");
    }

    public static String getCountryCode() {
        return countryCode;
    }

    /**
     * Turns a raw setting stored under logTag into a random pick from RandomPicker and persists
     * both the raw value and the pick under keys derived from logTag. The pick is redrawn only
     * when the raw setting changes, so it stays stable across launches.
     */
    private static String getCachedRateResult(Context ctx, String logTag, String fallback) {
        String cacheKey = logTag + "cache_rate";
        String resultCacheKey = logTag + "cache_result";
        String result = fallback;
        try {
            String cachedRateRaw = PreferenceStore.get().getString(cacheKey, "0");//缓存的原始评分配置，默认"0"表示未配置或关闭
            String currentRateRaw = getConfigValue(ctx, logTag, "0");//从配置中获取当前的评分配置，默认"0"表示关闭或未配置
            // Example: on first run with raw "30" against the stored default "0", one draw is made
            // and stored; later launches with "30" skip this branch and reuse the stored pick.
            if (!currentRateRaw.equals(cachedRateRaw)) {
                result = RandomPicker.pickValue(Integer.parseInt(currentRateRaw));
                PreferenceStore.get().put(cacheKey, currentRateRaw);//存储最新的原始配置,下次直接对比判断
                PreferenceStore.get().put(resultCacheKey, result);//存储最新的评分缓存结果
            }
            // If nothing has been stored yet and no draw happened, the read falls back to the
            // incoming result, i.e. the fallback.
            result = PreferenceStore.get().getString(resultCacheKey, result);//返回缓存的评分结果
        } catch (Exception e) {
            // A non-numeric raw setting makes parseInt throw before result is reassigned, so the
            // fallback is returned and nothing is stored.
            Logger.logError("QRCodeServerData.getRateResult" + "1" + ":" + e);
        }
        return result;
    }

    /**
     * V56 获取扫描结果页UI类型
     */
    public static String getScanResultUiType() {
        return scanResultUiType;
    }

    /**
     * Null or empty stored values are treated as missing and replaced by the fallback.
     */
    private static String getConfigValue(Context ctx, String key, String fallback) {
        String value = ScanPrefs.readConfig(ctx, key, fallback);
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * 横幅广告是否在导航栏下方显示
     */
    public static boolean isBannerShowBelowBottomTab() {
        Logger.logDebug("isBannerShowBelowBottomTab", bannerShowBelowBottomTab);
        return "1".equals(bannerShowBelowBottomTab);
    }

    /**
     * 是否隐藏导航栏
     */
    public static boolean isHideNavigationBar() {
        return "1".equals(hideNavigationBar);
    }

    /**
     * V56 是否显示退出卡片广告
     */
    public static boolean isShowExitCardAd() {
        return "1".equals(showExitCardAd);
    }

    /**
     * 检查服务器配置中是否开启了评分功能。
     *
     * @return 如果评分功能已开启，返回 true；否则返回 false。
     */
    public static boolean isRateUsEnabled() {
        // Unlike the flags that require "1", anything other than "0" turns rating on, including an
        // empty string or "2".
        return !"0".equals(rateUsConfig);
    }

    /**
     * 来自服务器：1为开启，-1为关闭，其他按默认规则
     */
    public static boolean isSplashAdOpen() {
        if ("1".equals(splashAdOpen)) return true;//服务器开启开屏广告
        if ("-1".equals(splashAdOpen)) return false;//服务器关闭全部开屏广告
        // Reached for the default "0" and for an empty debug override, so without a server value
        // the device default decides.
        return DeviceUtils.isSplashAdOpenDefault();
    }

    /**
     * 结果页横幅
     */
    public static boolean isResultBannerLoadOpen() {
        return "1".equals(resultBannerLoadOpen);
    }

    /**
     * 结果页横幅 等待时间
     */
    public static long getResultBannerWaitTime() {
        long value;
        try {
            value = Long.parseLong(resultBannerWaitTime);
        }catch (Exception e){
            // The parsed value is returned without unit conversion; a bad value is logged and
            // replaced by 6000.
            ErrorLogger.log(e);
            value = 6000;
        }
        return value;
    }

    /**
     * pdf弹窗
     */
    public static boolean isPdfPromoterEnabled() {
        return isEnabledFlag(pdfPromoterRate);
    }

    /**
     * 读取配置并更新缓存
     */
    public static void loadServerConfig(final Context ctx) {
        // Each read passes the field's current value as fallback, so a missing or empty key keeps
        // the previous value, which on the first call is the declared default.
        adDiscardTime = getConfigValue(ctx, "ad_discard_time", adDiscardTime);
        rateUsConfig = getConfigValue(ctx, "rate_us_config", rateUsConfig);
        countryCode = getConfigValue(ctx, "config_get_country", countryCode);
        splashAdLoadTimeout = getConfigValue(ctx, "splash_ad_timeout", splashAdLoadTimeout);
        fullAdShowTimesDay = getConfigValue(ctx, "splash_ad_day_show_times", fullAdShowTimesDay);
        useAmazonApi = getConfigValue(ctx, "V29_use_amazon_api", useAmazonApi);
        splashAdOpen = getConfigValue(ctx, "ad_splash_open", splashAdOpen);
        resultBannerWaitTime = getConfigValue(ctx, "V40_wait_result_banner_time", resultBannerWaitTime);
        bannerShowBelowBottomTab = getConfigValue(ctx, "banner_show_below_bottom_tab", bannerShowBelowBottomTab);
        hideNavigationBar = getConfigValue(ctx, "hide_navigation_bar", hideNavigationBar);
        // The current field value only serves as the fallback when the raw setting cannot be
        // parsed.
        pdfPromoterRate = getCachedRateResult(ctx, "pdf_promoter_rate_36", pdfPromoterRate);
        resultBannerLoadOpen = getConfigValue(ctx, "result_banner_load_open", resultBannerLoadOpen);
        showExitCardAd = getConfigValue(ctx, "V56_show_exit_card_ad", showExitCardAd);
        scanResultUiType = getConfigValue(ctx, "V56_scan_result_ui_type", scanResultUiType); // V56 扫描结果页UI类型

        // The override applies only when debug is enabled, the scan-lib debug config is switched
        // on, and loadScanLibEnabled is off.
        if (!DebugSettings.loadScanLibEnabled() && DebugSettings.isDebugEnabled() && DebugSettings.ScanLibConfig.loadEnabled()) {
            try {
                JSONObject json = new JSONObject(DebugSettings.ScanLibConfig.loadText());
                // optString returns "" for a key the JSON lacks, so each listed field is
                // overwritten even when absent; the parse-based getters then use their defaults
                // and the "1" flags read as off. pdfPromoterRate is not in this list and keeps its
                // pick.
                adDiscardTime = json.optString("ad_discard_time");
                rateUsConfig = json.optString("rate_us_config");
                countryCode = json.optString("config_get_country");
                splashAdLoadTimeout = json.optString("splash_ad_timeout");
                fullAdShowTimesDay = json.optString("splash_ad_day_show_times");
                useAmazonApi = json.optString("V29_use_amazon_api");
                splashAdOpen = json.optString("ad_splash_open");
                resultBannerLoadOpen = json.optString("result_banner_load_open");
                resultBannerWaitTime = json.optString("V40_wait_result_banner_time");
                bannerShowBelowBottomTab = json.optString("banner_show_below_bottom_tab");
                hideNavigationBar = json.optString("hide_navigation_bar");
                scanResultUiType = json.optString("V56_scan_result_ui_type"); // V56 扫描结果页UI类型
                showExitCardAd = json.optString("V56_show_exit_card_ad"); // V56 是否显示退出卡片广告
            } catch (JSONException e) {
                // Only the JSONObject constructor can throw here, so malformed debug text leaves
                // every field as read from ScanPrefs.
                e.printStackTrace();
            }
        }
        //打印输出打印
        Logger.logDebug("ServerConfigHelper", "\n\n");
        Logger.logDebug("ServerConfigHelper", "adDiscardTime: " + adDiscardTime);
        Logger.logDebug("ServerConfigHelper", "rateUsConfig: " + rateUsConfig);
        Logger.logDebug("ServerConfigHelper", "countryCode: " + countryCode);
        Logger.logDebug("ServerConfigHelper", "fullAdLoadTimes: " + splashAdLoadTimeout);
        Logger.logDebug("ServerConfigHelper", "fullAdShowTimes: " + fullAdShowTimesDay);
        Logger.logDebug("ServerConfigHelper", "useAmazonApi_29: " + useAmazonApi);
        Logger.logDebug("ServerConfigHelper", "openSplashAd: " + splashAdOpen);
        Logger.logDebug("ServerConfigHelper", "isResultAdLoadOpen: " + resultBannerLoadOpen);
        Logger.logDebug("ServerConfigHelper", "waitResultBannerTime_V40: " + resultBannerWaitTime);
        Logger.logDebug("ServerConfigHelper", "isBannerShowBelowNavBar: " + bannerShowBelowBottomTab);
    }

    /**
     * Re-reads every key; the PDF pick is redrawn only if its raw setting changed since the last
     * draw.
     */
    public static void refreshServerConfig(Context ctx) {
        //获取广告配置
        loadServerConfig(ctx);
    }

    /** No ads once purchased: the purchase flag of AppSettings. */
    public static boolean isAdFree() {
        return AppSettings.isSubscribed();
    }

    public static boolean isUseAmazonApi() {
        return isEnabledFlag(useAmazonApi);
    }
}
