/*
 * Keeps at most one banner ad view and moves it into whichever LinearLayout the caller last passed
 * to showIn or showOrLoad. loadAd requests ads through an AdLoader. Its listener stores the view
 * and load time, then calls showAd to attach the view to the current container. adView, loading,
 * loadTime and container are shared by all these paths, and an ad older than AppConfig's discard
 * interval is cleared instead of shown. The ad-free setting blocks both loading and showing.
 */
package app.ads;

import logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ads.AdListFactory;

import adlib.AdLoader;

import adlistener.AdListener;

import admodel.AdError;
import admodel.AdInfo;

import adrequest.AdRequestList;

import res.Strings;

import config.AppConfig;
import config.AppSettings;

import qrcodereader.barcodescanner.scan.qrscanner.debug.ad.AdConfig;

import crash.ErrorLogger;

public class AdBannerManager {
    /**
     * Created lazily by the synchronized getInstance; the constructor is still public, so other
     * instances can be built directly.
     */
    private static AdBannerManager instance;

    private AdLoader adLoader;

    private LinearLayout container;

    private View adView;
    private int clickCount;
    private boolean loading;
    /**
     * Wall-clock milliseconds of the last successful load, compared with the discard interval in
     * isExpired.
     */
    private long loadTime;

    private AdBannerManager.AdShowListener listener;

    public static synchronized AdBannerManager getInstance() {
        if (instance == null) {
            instance = new AdBannerManager();
        }
        return instance;
    }

    public AdBannerManager() {
        adLoader = new AdLoader();
        clickCount = 0;
        loading = false;
        loadTime = 0L;
    }

    private boolean hasAd() {
        // Both a loader and a loaded view must exist; loadAd uses this to skip a request while an
        // ad is cached.
        return adLoader != null && adView != null;
    }

    /**
     * 판단 광고 시효성
     */
    private boolean isExpired() {
        long nowTime = System.currentTimeMillis();
        long adTimeOutInterval = AppConfig.getAdDiscardTimeMillis();
        // Example: loaded at t=1,000,000 with an interval of 1,800,000 ms, the ad counts as
        // expired once now passes 2,800,000.
        return nowTime - loadTime > adTimeOutInterval;
    }

    private void hideContainer() {
        try {
            if (container != null) {
                // Runs from the delayed post in clearAd, so it reads adView at that later moment
                // rather than the view held when removal was scheduled.
                container.removeView(adView);
                container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void removeAdView(ViewGroup viewGroup) {
        try {
            viewGroup.removeView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearAd(Activity activity, long delayToRemove) {
        // 컨테이너 숨김
        if (container != null) {
            // Hiding and view removal are posted after delayToRemove, while the loader is
            // destroyed and adView and loading are reset right away. hasAd() is therefore false as
            // soon as this method returns, and a new load can start at once.
            container.postDelayed(() -> AdBannerManager.this.hideContainer(), delayToRemove);
        }

        // 광고 뷰 ViewGroup에서 제거
        if (adView != null) {
            ViewGroup viewGroup = (ViewGroup) adView.getParent();
            if (viewGroup != null) {
                // The parent is captured now, before adView is nulled below.
                viewGroup.postDelayed(() -> AdBannerManager.this.removeAdView(viewGroup), delayToRemove);
            }
        }
        if (adLoader != null) {
            adLoader.destroy(activity);
        }
        if (adView != null) {
            adView = null;
        }
        loading = false;
    }

    private void showAd() {
        if (AppSettings.isAdFree()) return;
        if (adView != null) {
            try {
                ViewGroup intendToAddTo = (ViewGroup) adView.getParent();
                // Attaches only when the view is not already in the current container, so repeated
                // calls with the same container neither re-add the view nor call onAdShow again.
                if (container != null && container != intendToAddTo) {
                    if (intendToAddTo != null) {
                        // An Android view can have only one parent, so it is detached from its
                        // previous one first.
                        intendToAddTo.removeView(adView);
                    }
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public void loadAd(Activity activity) {
        if (AppSettings.isAdFree() || loading || hasAd()) {
            return;
        }
        // Set before the request and cleared by both onAdLoaded and onAdLoadFailed, so overlapping
        // calls return early in between.
        loading = true;
        AdRequestList adapter = new AdRequestList(new AdListener() {
            @Override
            public void onAdLoaded(Context context, View view, AdInfo adInfo) {
                loadTime = System.currentTimeMillis();
                loading = false;
                adView = view;
                // Attaches only if showIn or showOrLoad set a container earlier; otherwise the
                // view stays cached until one is supplied.
                showAd();
            }

            @Override
            public void onAdLoadFailed(AdError errorInfo) {
                loading = false;
            }

            @Override
            public void onAdClicked(Context context, AdInfo adInfo) {
                clickCount++;
            }

            @Override
            public void onAdClosed() {

            }
        });
        String rule = AdConfig.from(activity).getBannerAdConfig();
        Logger.info(Strings.decode("", ""), Strings.decode("", "") + rule);
        adapter.addAll(AdListFactory.getGlobalAds(
                activity
                ,rule
                ,NewUserChecker.isNewUser(activity)
        ));
        // destroy nulls the loader, so a fresh one is made for loads after it.
        if (adLoader == null) adLoader = new AdLoader();
        adLoader.load(activity, adapter, true);
    }

    /**
     * Releases the loader and forgets the container, so the next loadAd starts with a new loader
     * and showIn must supply a container again.
     */
    public void destroy(Activity activity) {
        try {
            if (adLoader != null) {
                adLoader.destroy(activity);
                adLoader = null;
            }
            if (container != null) {
                container.removeView(adView);
                container = null;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        adView = null;
        loading = false;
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

    public void setListener(AdBannerManager.AdShowListener listener) {
        this.listener = listener;
    }

    public void showIn(Activity activity, LinearLayout container) {
        this.container = container;

        // Never requests an ad: an expired one is cleared with a 100 ms delay, and with no ad the
        // container is hidden at once.
        if (hasAd()) {
            if (isExpired()) {
                // Remove ad
                clearAd(activity, 100);
            } else {
                showAd();
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void showOrLoad(Activity activity, LinearLayout container) {
        this.container = container;

        if (hasAd()) {
            if (isExpired()) {
                // Remove ad
                clearAd(activity, 100);
                // Runs right after clearAd has reset adView and loading, so the guards in loadAd
                // let this request through.
                loadAd(activity);
            } else {
                showAd();
            }
        } else {
            container.setVisibility(View.GONE);
            loadAd(activity);
        }
    }

    public interface AdShowListener {
        /**
         * Called from showAd each time the view is attached to a different container.
         */
        void onAdShow();
    }
}
