/*
 * Caches one exit ad view loaded through an InterstitialAdLoader and places it into a caller's
 * ViewGroup or a plain Dialog on request. AppConfig.isShowExitCardAd and the ad-free setting gate
 * both loading and showing. isAdReady reports readiness and also releases an ad older than the
 * discard interval, so loadAd, canShow and show all drop an expired ad as a side effect. adView,
 * loading and loadTime are shared between the loader callbacks and these methods.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import adlib.InterstitialAdLoader;

import adlistener.InterstitialAdListener;

import admodel.AdError;
import admodel.AdInfo;

import adrequest.AdRequestList;

import res.LayoutIds;

import crash.ErrorLogger;

import config.AppConfig;
import config.AppSettings;

import ads.AdListFactory;

import qrcodereader.barcodescanner.scan.qrscanner.debug.ad.AdConfig;

public class InterstitialAdManager {
    private static InterstitialAdManager instance;

    private InterstitialAdLoader adLoader;

    private View adView;
    private boolean loading;

    private AdEventListener listener;
    /**
     * Counts clicks on the current ad and drops back to 0 on every second click.
     */
    private int clickCount;
    private long loadTime;

    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public InterstitialAdManager() {
        loading = false;
        clickCount = 0;
        loadTime = 0;
    }

    public void destroy(Activity activity) {
        if (adView != null) {
            ViewGroup viewGroup = (ViewGroup)adView.getParent();
            if (viewGroup != null) {
                // removeAllViews clears every child of the ad's parent, not only the ad.
                viewGroup.removeAllViews();
            }
        }
        if (adLoader != null) {
            adLoader.destroy(activity);
            adLoader = null;
        }
        adView = null;
        // Clearing the singleton makes the next getInstance build a fresh manager.
        instance = null;
        listener = null;
    }

    private void releaseAd(Activity activity) {
        // Resets only when a loader exists; with no loader, adView and loading keep their values.
        if (adLoader != null) {
            adLoader.destroy(activity);
            adLoader = null;
            adView = null;
            loading = false;
        }
    }

    public boolean isAdReady(Activity activity) {
        if (!AppConfig.isShowExitCardAd()) return false;
        if (adView == null) {
            return false;
        }

        if (loadTime != 0) {
            // 광고 시효성 판단
            long nowTime = System.currentTimeMillis();
            long adTimeOutInterval = AppConfig.getAdDiscardTimeMillis();
            // 광고 만료되면 release
            if (nowTime - loadTime > adTimeOutInterval) {
                releaseAd(activity);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public synchronized void loadAd(Activity activity) {
        if (!AppConfig.isShowExitCardAd()) return;
        if (AppSettings.isAdFree() || activity == null) {
            return;
        }
        // A ready ad is kept; an expired one has already been released inside isAdReady.
        if (isAdReady(activity)) return;

        // 시효성 지난 광고 release
        if (loadTime != 0) {
            // 광고 시효성 판단
            long nowTime = System.currentTimeMillis();
            long adTimeOutInterval = AppConfig.getAdDiscardTimeMillis();
            // 광고 만료되면 release
            if (nowTime - loadTime > adTimeOutInterval) {
                releaseAd(activity);
            }
        }

        // A request still in flight is not restarted.
        if (loading) return;
        loading = true;

        AdRequestList adapter = new AdRequestList(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Context context, View view, AdInfo adInfo) {
                loadTime = System.currentTimeMillis();
                loading = false;
                // loadTime and loading are updated even when no view arrives, but adView then
                // keeps its previous value.
                if (view != null) {
                    adView = view;
                }
            }

            @Override
            public void onAdLoadFailed(AdError errorInfo) {
                loading = false;
            }

            @Override
            public void onAdClicked(Context context, AdInfo adInfo) {
                clickCount++;
                // Example: the first click leaves clickCount at 1; the second resets it to 0 and
                // calls onRepeatedAdClick on the listener from the latest showIn.
                if (clickCount >= 2) {
                    clickCount = 0;
                    if (listener != null) {
                        listener.onRepeatedAdClick();
                    }
                }
            }
        });

        // The rule string comes from the reward video config entry and is passed on to
        // AdListFactory to build the request list.
        String rule = AdConfig.from(activity).getRewardVideoAdConfig();
        adapter.addAll(AdListFactory.getExitAdsDefaultFloat(
                activity
                ,LayoutIds.exit_ad
                ,rule
                ,NewUserChecker.isNewUser(activity)
        ));

        // The earlier loader is destroyed before being replaced, so this manager holds one loader
        // at a time.
        if (adLoader != null) {
            adLoader.destroy(activity);
        }
        adLoader = new InterstitialAdLoader();
        adLoader.load(activity, adapter, true);
    }

    public boolean canShow(Activity activity) {
        return isAdReady(activity);
    }

    public int getClickCount(Context context) {
        return clickCount;
    }

    public void show(Activity activity) {
        if (!isAdReady(activity)) return;
        // Wraps the ad in a new Dialog holding a FrameLayout; passing null to showIn clears any
        // listener set earlier.
        android.app.Dialog dialog = new android.app.Dialog(activity);
        android.widget.FrameLayout frame = new android.widget.FrameLayout(activity);
        dialog.setContentView(frame);
        showIn(frame, null);
        dialog.show();
    }

    public void showIn(ViewGroup viewGroup, AdEventListener listener) {
        if (!AppConfig.isShowExitCardAd()) return;
        if (AppSettings.isAdFree()) return;
        // The listener is replaced even when there is no ad to show.
        this.listener = listener;

        try {
            if (adView != null) {
                // The target is emptied first, and the ad's current parent is emptied entirely,
                // because an Android view can have only one parent.
                viewGroup.removeAllViews();

                ViewGroup container = (ViewGroup)adView.getParent();
                if (container != null) {
                    container.removeAllViews();
                }
                viewGroup.addView(adView);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public interface AdEventListener {
        void onRepeatedAdClick();
    }
}
