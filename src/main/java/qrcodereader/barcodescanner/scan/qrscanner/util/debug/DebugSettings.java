/*
 * Keeps debug overrides in PreferenceStore under debug_ keys. Most getters and setters go straight
 * to the store, but the A/B state lives in three public static fields. Those fields are loaded
 * once when the class initializes, edited in memory by callers and written back by save; changes
 * are lost unless save runs. The store must be usable before DebugSettings is first touched,
 * because the field initializers call PreferenceStore.get().
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.debug;

import android.content.Context;

import core.PreferenceStore;

/**
 * The overrides the util.debug screens edit: scan library and user country, the A/B switches, the ad
 * discard rate, the ad debug flag and the ad network lists. Kept in the app's preference store.
 */
public final class DebugSettings {
    public static boolean abEnabled = PreferenceStore.get().getBoolean("debug_ab", false);
    /**
     * Holds one flag per A/B entry, read from keys such as debug_ab_open_0 and debug_ab_open_1.
     * Keys never written read as false.
     */
    public static boolean[] openSwitchStates = load("debug_ab_open_");
    public static boolean[] abSwitchStates = load("debug_ab_ab_");

    private DebugSettings() {
    }

    /**
     * The array length comes from DebugABActivity.titles, so both arrays share it and save can
     * index them in one loop.
     */
    private static boolean[] load(String prefix) {
        boolean[] states = new boolean[DebugABActivity.titles.length];
        for (int i = 0; i < states.length; i++) {
            states[i] = PreferenceStore.get().getBoolean(prefix + i, false);
        }
        return states;
    }

    /** Stores the A/B switch states. */
    public static void save(Context context) {
        PreferenceStore.get().put("debug_ab", abEnabled);
        // Loops over openSwitchStates' length and writes the matching index of both arrays, so
        // index i ends up under debug_ab_open_i and debug_ab_ab_i.
        for (int i = 0; i < openSwitchStates.length; i++) {
            PreferenceStore.get().put("debug_ab_open_" + i, openSwitchStates[i]);
            PreferenceStore.get().put("debug_ab_ab_" + i, abSwitchStates[i]);
        }
    }

    public static void setAdDiscard(Context context, int rate) {
        PreferenceStore.get().put("debug_ad_discard", rate);
    }

    public static boolean isScanLibEnabled() {
        return PreferenceStore.get().getBoolean("debug_scan_lib_enabled", false);
    }

    public static void setScanLibEnabled(Context context, boolean enabled) {
        PreferenceStore.get().put("debug_scan_lib_enabled", enabled);
    }

    public static String getScanLib() {
        return PreferenceStore.get().getString("debug_scan_lib", "");
    }

    public static void setScanLib(Context context, String lib) {
        PreferenceStore.get().put("debug_scan_lib", lib);
    }

    public static boolean isCountryEnabled() {
        return PreferenceStore.get().getBoolean("debug_country_enabled", false);
    }

    public static void setCountryEnabled(Context context, boolean enabled) {
        PreferenceStore.get().put("debug_country_enabled", enabled);
    }

    public static String getCountry() {
        return PreferenceStore.get().getString("debug_country", "");
    }

    public static void setCountry(Context context, String country) {
        PreferenceStore.get().put("debug_country", country);
    }

    public static boolean isDebugAd() {
        return PreferenceStore.get().getBoolean("debug_ad", false);
    }

    public static void setDebugAd(Context context, boolean enabled) {
        PreferenceStore.get().put("debug_ad", enabled);
    }

    public static String getFullAdsConfig() {
        // The four ad network lists are stored as strings and default to [] when nothing has been
        // saved. saveAdsConfig writes all four at once.
        return PreferenceStore.get().getString("debug_ads_full", "[]");
    }

    public static String getBannerAdsConfig() {
        return PreferenceStore.get().getString("debug_ads_banner", "[]");
    }

    public static String getCardAdsConfig() {
        return PreferenceStore.get().getString("debug_ads_card", "[]");
    }

    public static String getRewardAdsConfig() {
        return PreferenceStore.get().getString("debug_ads_reward", "[]");
    }

    public static void saveAdsConfig(Context context, String full, String banner, String card, String reward) {
        PreferenceStore.get().put("debug_ads_full", full);
        PreferenceStore.get().put("debug_ads_banner", banner);
        PreferenceStore.get().put("debug_ads_card", card);
        PreferenceStore.get().put("debug_ads_reward", reward);
    }
}
