/*
 * Holds the app's advertising settings as one shared instance backed by PreferenceStore: on/off
 * flags, a configuration string per ad format, a placement config and two timestamps. Each value
 * is read from the store on first access and cached in a nullable field. Each setter writes the
 * cache and the store together, so later reads never go back to the store. The string getters all
 * check isAdEnabled first and return an empty string while ads are off. Get the instance through
 * from or Companion.getInstance, which creates it once with the application context.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug.ad;

import core.PreferenceStore;

import android.content.Context;

import res.Strings;

import app.ads2.AdShowGate;


import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;

public class AdConfig {
    /**
     * Volatile so the double-checked creation in Companion.getInstance hands a fully built
     * instance to other threads; setInstance can replace it or clear it.
     */
    private static volatile AdConfig instance;

        
        private static final String DEFAULT_FULL_AD_CONFIG = Strings.decode("", "");
        private static final String DEFAULT_BANNER_AD_CONFIG = Strings.decode("", "");
        private static final String DEFAULT_NATIVE_BANNER_AD_CONFIG = Strings.decode("", "");
        private static final String UNUSED_Q = Strings.decode("", "");
        private static final String DEFAULT_REWARD_VIDEO_AD_CONFIG = Strings.decode("", "");
        private static final String DEFAULT_AD_PLACEMENT_CONFIG = Strings.decode("", "");

    /**
     * Companion passes getApplicationContext(), so the instance it creates keeps no activity
     * alive.
     */
    private final Context appContext;

        
        private static final String KEY_AD_ENABLED = Strings.decode("", "");
        private static final String KEY_FULL_AD_CONFIG = Strings.decode("", "");
        private static final String KEY_BANNER_AD_CONFIG = Strings.decode("", "");
        private static final String KEY_NATIVE_BANNER_AD_CONFIG = Strings.decode("", "");
        private static final String KEY_CARD_AD_CONFIG = Strings.decode("", "");
        private static final String KEY_REWARD_VIDEO_AD_CONFIG = Strings.decode("", "");
        private static final String KEY_SHOW_AD_ON_RESUME = Strings.decode("", "");
        private static final String KEY_AD_PLACEMENT_CONFIG = Strings.decode("", "");
        private static final String KEY_LAST_AD_TIMESTAMP = Strings.decode("", "");
        private static final String KEY_AD_INTERVAL_TIMESTAMP = Strings.decode("", "");

    /**
     * These are the cache fields: null means not yet read, and the matching getter fills the field
     * on its first call. Once a field is filled, values written to the store by any other path are
     * not seen.
     */
    private String fullAdConfig;
    private String bannerAdConfig;
    private String nativeBannerAdConfig;
    private String cardAdConfig;
    private String rewardVideoAdConfig;
    private String adPlacementConfig;
    private Long lastAdTimestamp;
    private Long adIntervalTimestamp;
    private Boolean adEnabled;
    private Boolean showAdOnResume;
    private static final String UNUSED_D = Strings.decode("", "");
    private static final String KEY_AD_ENABLED_ON_SPLASH = Strings.decode("", "");
    private Boolean adEnabledOnSplash;

    public static final Companion companion = new Companion();

    public AdConfig(Context context) {
        this.appContext = context;
    }

    /**
     * 获取最后一次广告展示时间
     */
    public final Long getLastAdTimestamp() {
        // Reads the store once with a default of 0, so a missing key reports 0 rather than null;
        // later calls return the cached value.
        if (this.lastAdTimestamp == null) {
            this.lastAdTimestamp = PreferenceStore.companion.getInstance().getLong(KEY_LAST_AD_TIMESTAMP, 0L);
        }
        return this.lastAdTimestamp;
    }

    /**
     * 获取广告展示位配置
     */
    public final String getAdPlacementConfig() {
        // While ads are off this returns an empty string before the cache is checked or filled, so
        // turning ads back on later still loads the value from the store.
        if (!isAdEnabled()) return "";
        if (this.adPlacementConfig == null) {
            this.adPlacementConfig = PreferenceStore.companion.getInstance().getString(KEY_AD_PLACEMENT_CONFIG, DEFAULT_AD_PLACEMENT_CONFIG);
        }
        String placement = this.adPlacementConfig;
        // If the store handed back null, the default is returned instead.
        return placement == null ? DEFAULT_AD_PLACEMENT_CONFIG : placement;
    }

    public final Long getAdIntervalTimestamp() {
        if (this.adIntervalTimestamp == null) {
            this.adIntervalTimestamp = PreferenceStore.companion.getInstance().getLong(KEY_AD_INTERVAL_TIMESTAMP, 0L);
        }
        return this.adIntervalTimestamp;
    }

    public final String getBannerAdConfig() {
        if (!isAdEnabled()) return "";
        if (this.bannerAdConfig == null) {
            this.bannerAdConfig = PreferenceStore.companion.getInstance().getString(KEY_BANNER_AD_CONFIG, DEFAULT_BANNER_AD_CONFIG);
        }
        String banner = this.bannerAdConfig;
        return banner == null ? DEFAULT_BANNER_AD_CONFIG : banner;
    }

    public final String getCardAdConfig() {
        if (!isAdEnabled()) return "";
        if (this.cardAdConfig == null) {
            this.cardAdConfig = PreferenceStore.companion.getInstance().getString(KEY_CARD_AD_CONFIG, DEFAULT_NATIVE_BANNER_AD_CONFIG);
        }
        String card = this.cardAdConfig;
        return card == null ? DEFAULT_NATIVE_BANNER_AD_CONFIG : card;
    }

    public final String getFullAdConfig() {
        if (!isAdEnabled()) return "";
        if (this.fullAdConfig == null) {
            this.fullAdConfig = PreferenceStore.companion.getInstance().getString(KEY_FULL_AD_CONFIG, DEFAULT_FULL_AD_CONFIG);
        }
        String full = this.fullAdConfig;
        return full == null ? DEFAULT_FULL_AD_CONFIG : full;
    }

    /**
     * Defaults to false when the key is absent; unlike the string getters, it is not gated by
     * isAdEnabled.
     */
    public final boolean isShowAdOnResume() {
        if (this.showAdOnResume == null) {
            this.showAdOnResume = PreferenceStore.companion.getInstance().getBoolean(KEY_SHOW_AD_ON_RESUME, false);
        }
        Boolean onResume = this.showAdOnResume;
        return onResume != null ? onResume.booleanValue() : false;
    }

    public final String getNativeBannerAdConfig() {
        if (!isAdEnabled()) return "";
        if (this.nativeBannerAdConfig == null) {
            this.nativeBannerAdConfig = PreferenceStore.companion.getInstance().getString(KEY_NATIVE_BANNER_AD_CONFIG, DEFAULT_NATIVE_BANNER_AD_CONFIG);
        }
        String nativeBanner = this.nativeBannerAdConfig;
        return nativeBanner == null ? DEFAULT_NATIVE_BANNER_AD_CONFIG : nativeBanner;
    }

    public final String getRewardVideoAdConfig() {
        if (!isAdEnabled()) return "";
        if (this.rewardVideoAdConfig == null) {
            this.rewardVideoAdConfig = PreferenceStore.companion.getInstance().getString(KEY_REWARD_VIDEO_AD_CONFIG, DEFAULT_REWARD_VIDEO_AD_CONFIG);
        }
        String reward = this.rewardVideoAdConfig;
        return reward == null ? DEFAULT_REWARD_VIDEO_AD_CONFIG : reward;
    }

    public final boolean isAdEnabled() {
        // When AdShowGate.isAlwaysAllowed() is true, this reports false without reading or caching
        // the stored flag, which also makes every string getter return an empty string.
        if (AdShowGate.isAlwaysAllowed()) return false;
        if (this.adEnabled == null) {
            this.adEnabled = PreferenceStore.companion.getInstance().getBoolean(KEY_AD_ENABLED, false);
        }
        Boolean enabled = this.adEnabled;
        return enabled != null ? enabled.booleanValue() : false;
    }

    public final boolean isAdEnabledOnSplash() {
        // Reads the stored value only while debug mode is on; otherwise it returns false, whatever
        // setAdEnabledOnSplash stored.
        if (!DebugSettings.companion.loadDebugEnabled()) return false;
        if (this.adEnabledOnSplash == null) {
            this.adEnabledOnSplash = PreferenceStore.companion.getInstance().getBoolean(KEY_AD_ENABLED_ON_SPLASH, false);
        }
        Boolean splash = this.adEnabledOnSplash;
        return splash != null ? splash.booleanValue() : false;
    }

    /**
     * 保存所有广告配置
     */
    public final void saveAdConfigs(Context context, String fullAdConfig, String bannerAdConfig, String nativeBannerAdConfig, String rewardVideoAdConfig, String cardAdConfig) {

        // Fills the five format caches first and then persists each one; the placement config, the
        // flags and the timestamps keep their own setters.
        this.fullAdConfig = fullAdConfig;
        this.bannerAdConfig = bannerAdConfig;
        this.nativeBannerAdConfig = nativeBannerAdConfig;
        this.cardAdConfig = cardAdConfig;
        this.rewardVideoAdConfig = rewardVideoAdConfig;
        PreferenceStore.companion.getInstance().put(KEY_FULL_AD_CONFIG, fullAdConfig);
        PreferenceStore.companion.getInstance().put(KEY_BANNER_AD_CONFIG, bannerAdConfig);
        PreferenceStore.companion.getInstance().put(KEY_NATIVE_BANNER_AD_CONFIG, nativeBannerAdConfig);
        PreferenceStore.companion.getInstance().put(KEY_CARD_AD_CONFIG, cardAdConfig);
        PreferenceStore.companion.getInstance().put(KEY_REWARD_VIDEO_AD_CONFIG, rewardVideoAdConfig);
    }

    public final void setLastAdTimestamp(long timestamp) {
        this.lastAdTimestamp = Long.valueOf(timestamp);
        PreferenceStore.companion.getInstance().put(KEY_LAST_AD_TIMESTAMP, timestamp);
    }

    public final void setAdPlacementConfig(Context context, String adPlacementConfig) {

        this.adPlacementConfig = adPlacementConfig;
        PreferenceStore.companion.getInstance().put(KEY_AD_PLACEMENT_CONFIG, adPlacementConfig);
    }

    public final void setAdIntervalTimestamp(long timestamp) {
        this.adIntervalTimestamp = Long.valueOf(timestamp);
        PreferenceStore.companion.getInstance().put(KEY_AD_INTERVAL_TIMESTAMP, timestamp);
    }

    public final void setAdEnabledOnSplash(boolean enabled) {
        this.adEnabledOnSplash = Boolean.valueOf(enabled);
        PreferenceStore.companion.getInstance().put(KEY_AD_ENABLED_ON_SPLASH, enabled);
    }

    public final void setAdEnabled(boolean enabled) {
        // This flag also gates every string getter, which return an empty string while it is
        // false.
        this.adEnabled = Boolean.valueOf(enabled);
        PreferenceStore.companion.getInstance().put(KEY_AD_ENABLED, enabled);
    }

    public final void setShowAdOnResume(boolean showAdOnResume) {
        this.showAdOnResume = Boolean.valueOf(showAdOnResume);
        PreferenceStore.companion.getInstance().put(KEY_SHOW_AD_ON_RESUME, showAdOnResume);
    }

    public static final AdConfig getInstance() { return instance; }
    public static final void setInstance(AdConfig v) { instance = v; }


    public static final AdConfig from(Context context) {
        return companion.getInstance(context);
    }

    /**
     * Unify AdConfig instance acquisition, support ApplicationContext double check singleton.
     */
    public static final class Companion {
        /**
         * Double-checked locking: the first read skips the lock once an instance exists, and the
         * second read inside the lock stops two threads that both saw null from each creating one.
         * Only the first caller's context is used; contexts passed later are ignored.
         */
        public final AdConfig getInstance(Context context) {
            AdConfig config = AdConfig.getInstance();
            if (config == null) {
                synchronized (this) {
                    config = AdConfig.getInstance();
                    if (config == null) {
                        Context appContext = context.getApplicationContext();
                        config = new AdConfig(appContext);
                        AdConfig.setInstance(config);
                    }
                }
            }
            return config;
        }

        private Companion() {}
    }
}
