/*
 * Caches one native ad view and shows it in a LinearLayout together with a placeholder view,
 * reporting load results to a Boolean callback. show, refresh and showCached store the container,
 * placeholder and callback, and a ready ad is attached right away. Otherwise show and refresh call
 * loadAd, whose listener attaches the view on success when a container is set. An ad past the
 * discard interval, or one clicked a second time, goes through scheduleRemoval, which hides the
 * placeholder and container and removes the view after a delay. That removal also destroys the
 * loader that was current when it was scheduled.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import logging.Logger;

import res.Strings;

import crash.ErrorLogger;

import config.AppConfig;
import config.AppSettings;

import ads.AdListFactory;

import adlib.AdLoader;

import adlistener.AdListener;

import admodel.AdError;
import admodel.AdInfo;

import adrequest.AdRequestList;

import callback.Callback;

import qrcodereader.barcodescanner.scan.qrscanner.debug.ad.AdConfig;

public class NativeAdManager {
    public static String TAG = Strings.decode("", "");
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NativeAdManager instance;
    /**
     * Set by loadAd and used by isAdReady when it schedules removal; cleared by destroy.
     */
    private Activity activity;

    private AdLoader adLoader;
    private Callback<Boolean> callback;

    private LinearLayout container;
    private View placeholder;

    private View adView;
    private int clickCount;
    private boolean loading;
    private long loadTime;
    /**
     * Set when the ad is closed and reset on each load and on destroy.
     */
    public boolean dismissed;
    /**
     * Becomes true after a successful load and false only in destroy.
     */
    public boolean loaded;

    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    private NativeAdManager() {
        clickCount = 0;
        loading = false;
        loadTime = 0L;
        dismissed = false;
    }

    private void hidePlaceholder() {
        try {
            if (placeholder != null) {
                placeholder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void hideContainer() {
        try {
            if (container != null) {
                // A focused ad is unfocused before removal so focus does not stay on a view that
                // has left the layout.
                if (adView == container.findFocus()) {
                    container.clearChildFocus(adView);
                }
                container.removeView(adView);
                container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void removeAdView(ViewGroup viewGroup, Activity activity, AdLoader staleLoader) {
        try {
            if (adView != null) {
                if (adView == viewGroup.findFocus()) {
                    viewGroup.clearChildFocus(adView);
                }
                viewGroup.removeView(adView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Destroys the loader only if it is still the one captured when removal was scheduled; if
        // loadAd has replaced it since, the new loader is left running.
        if (adLoader != null && adLoader == staleLoader) {
            adLoader.destroy(activity);
            adLoader = null;
        }
    }

    private void scheduleRemoval(Activity activity, long delayToRemove) {
        Logger.log(TAG, Strings.decode("", ""));
        if (placeholder != null) {
            placeholder.postDelayed(() -> NativeAdManager.this.hidePlaceholder(), delayToRemove);
        }
        if (container != null) {
            container.postDelayed(() -> NativeAdManager.this.hideContainer(), delayToRemove);
        }
        if (adView != null) {
            ViewGroup viewGroup = (ViewGroup) adView.getParent();
            // Captured now so the delayed removeAdView can tell whether loadAd swapped loaders in
            // the meantime.
            AdLoader staleLoader = adLoader;
            if (viewGroup != null) {
                viewGroup.postDelayed(() -> NativeAdManager.this.removeAdView(viewGroup, activity, staleLoader), delayToRemove);
            }
        }

        // loading is reset at once, while the view is removed only after the delay.
        loading = false;
    }

    private void attachAd() {
        if (AppSettings.isAdFree()) {
            Logger.log(TAG, Strings.decode("", ""));
            return;
        }

        Logger.log(TAG, Strings.decode("", ""));
        if (adView != null) {
            // The view is always detached and re-added, even when it already sits in this
            // container.
            ViewGroup intendedToAddTo = (ViewGroup) adView.getParent();
            if (intendedToAddTo != null) {
                if (adView == intendedToAddTo.findFocus()) {
                    intendedToAddTo.clearChildFocus(adView);
                }
                intendedToAddTo.removeView(adView);
            }
            if (container != null) {
                container.addView(adView);
                container.setVisibility(View.VISIBLE);
            }
            if (placeholder != null) {
                // The placeholder is shown alongside the ad and hidden again by scheduleRemoval.
                placeholder.setVisibility(View.VISIBLE);
            }
        }
    }

    // 광고 가능여부 판단
    public boolean isAdReady() {
        if (adLoader == null || adView == null) {
            return false;
        }

        // A ready answer needs both a loader and a view, and an expired ad schedules its own
        // removal as a side effect.
        if (loadTime != 0L) {
            // 광고 시효성 판단
            long nowTime = System.currentTimeMillis();
            long adTimeOutInterval = AppConfig.getAdDiscardTimeMillis();

            // 광고 만료되면 clear
            if (nowTime - loadTime > adTimeOutInterval) {
                // Example: loaded at t=0 with a 30,000 ms interval, a check at t=30,001 schedules
                // removal 10 ms later and reports false.
                Logger.log(TAG, Strings.decode("", ""));
                scheduleRemoval(activity, 10L);
                return false;
            } else {
                return true;
            }
        }

        return true;
    }
    public void show(Activity activity, LinearLayout container, View placeholder, Callback<Boolean> callback) {
        this.container = container;
        this.placeholder = placeholder;
        this.callback = callback;
        if (isAdReady()) {
            // 광고 보여줌
            Logger.log(TAG, Strings.decode("", ""));
            attachAd();
        } else {
            // 새로운 광고 로딩 시작
            Logger.log(TAG, Strings.decode("", ""));
            // The container is already stored, so onAdLoaded will attach the new ad when it
            // arrives.
            loadAd(activity);
        }
    }

    // 모든 광고 리소스 관련 멤버 release
    public void destroy(Activity activity) {
        Logger.log(TAG, Strings.decode("", ""));
        if (adLoader != null) {
            adLoader.destroy(activity);
            adLoader = null;
        }
        dismissed = false;
        loading = false;
        loaded = false;
        adView = null;
        container = null;
        placeholder = null;
        this.activity = null;
        callback = null;
    }

    public void pause() {
        if (adLoader != null) {
            adLoader.pause();
        }
    }

    public void resume() {
        if (adLoader != null) {
            adLoader.resume();
        }
    }

    public void loadAd(Activity activity) {
        if (AppSettings.isAdFree()) {
            return;
        }

        if (activity == null) {
            return;
        }

        if (isAdReady()) {
            return;
        }

        if (loading) {
            Logger.log(TAG, Strings.decode("", ""));
            return;
        }

        Logger.info(TAG, Strings.decode("", ""));
        this.activity = activity;

        // Set before the request and cleared in both onAdLoaded and onAdLoadFailed, so calls in
        // between return early.
        loading = true;
        AdRequestList adapter = new AdRequestList(new AdListener() {
            @Override
            public void onAdLoaded(Context context, View view, AdInfo adInfo) {
                Logger.log(TAG, Strings.decode("", ""));
                dismissed = false;
                if (callback != null) {
                    // The callback runs before adView, loadTime and loaded are updated, so code
                    // inside it still sees the previous ad state.
                    callback.onResult(true);
                }
                loadTime = System.currentTimeMillis();
                loading = false;
                adView = view;
                loaded = true;

                if (container != null) {
                    attachAd();
                }
            }

            @Override
            public void onAdLoadFailed(AdError errorInfo) {
                Logger.log(TAG, Strings.decode("", ""));
                if (callback != null) {
                    callback.onResult(false);
                }
                loading = false;
            }

            @Override
            public void onAdClicked(Context context, AdInfo adInfo) {
                Logger.log(TAG, Strings.decode("", ""));
                clickCount++;
                // Example: the first click sets clickCount to 1; the second resets it to 0 and
                // schedules removal after 2000 ms.
                if (clickCount >= 2) {
                    clickCount = 0;
                    Logger.log(TAG, Strings.decode("", "") + clickCount + Strings.decode("", ""));
                    scheduleRemoval(activity, 2000L);
                }
            }

            @Override
            public void onAdClosed() {
                dismissed = true;
            }
        });

        // AdLayoutHelper picks the native layout for this activity.
        int adLayoutType = AdLayoutHelper.getAdLayoutType(activity);
        String rule = AdConfig.from(activity).getNativeBannerAdConfig();
        adapter.addAll(AdListFactory.getResultAdsTestADefaultFloat(
                activity
                ,adLayoutType
                ,rule
                ,NewUserChecker.isNewUser(activity)
        ));

        // The previous loader is destroyed before a new one replaces it.
        if (adLoader != null) {
            adLoader.destroy(activity);
        }
        adLoader = new AdLoader();
        dismissed = false;
        adLoader.load(activity, adapter, true);
    }

    public void refresh(Activity activity, LinearLayout container, View placeholder, Callback<Boolean> callback) {
        // Behaves exactly like show.
        show(activity, container, placeholder, callback);
    }

    public void showCached(LinearLayout container, View placeholder, Callback<Boolean> callback) {
        this.container = container;
        this.placeholder = placeholder;
        this.callback = callback;
        // Never starts a load; without a ready ad nothing is attached.
        if (isAdReady()) {
            // 광고 보여줌
            attachAd();
        }
    }
}
