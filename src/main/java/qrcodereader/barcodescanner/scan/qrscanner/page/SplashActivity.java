/*
 * Launch screen that decides whether to wait for an app-open ad before starting MainActivity.
 * initViews does one-time setup, then either navigates at once or attaches an OpenAdManager
 * listener, starts a load if needed, posts a timeout and plays the logo animation. Readiness flows
 * through the splashReady LiveData: while the window has focus, its observer posts
 * timeoutRunnable, which calls checkSplashState to show a loaded ad or otherwise navigate. The
 * ad's close or failure callbacks, the timeout and setup errors all end in navigateToMain, whose
 * flag lets it run only once.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page;

import app.billing.DeviceQuirks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import res.Strings;
import res.ViewIds;
import res.LayoutIds;

import openad.OpenAdManager;

import app.billing.AnalyticsLogger;
import app.billing.ConsentManager;

import kotlin.Unit;

import config.AppSettings;
import config.AppConfig;

import base.BaseActivity;

import logging.Logger;
import crash.ErrorLogger;

import dialog.DialogHelper;

import ads.AdListFactory;

import launch.LaunchState;

import org.json.JSONException;
import org.json.JSONObject;

import qrcodereader.barcodescanner.scan.qrscanner.App;
import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;

@SuppressLint("CustomSplashScreen")
public final class SplashActivity extends BaseActivity {
    /**
     * Milliseconds to wait for the ad before splashReady is forced true; the default of 15000 is
     * 15 seconds. The debug branch of shouldWaitForAds can replace it, and it runs before
     * setupAdsAndTimeout posts the timeout.
     */
    private long loadingTimeout = 15000L;

    /**
     * Copied from onWindowFocusChanged and cleared in onPause. The ad is shown, and a late-loading
     * ad leads to navigation, only while this is true.
     */
    private boolean hasWindowFocus;
    /**
     * Set just before OpenAdManager.show; after that, checkSplashState stops navigating and the
     * listener's callbacks decide when the splash leaves.
     */
    private boolean adRequested;
    private boolean finishRequested;

    /** Ensure navigateToMain() executes only once. */
    private volatile boolean navigatedToMain = false;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts false: true means the splash is ready to decide, and false cancels any pending
     * decision.
     */
    private MutableLiveData<Boolean> splashReady = new MutableLiveData<>(false);
    private ImageView logoImage;
    private TextView titleText;
    private TextView subtitleText;

    /** Timeout handling—use volatile to ensure visibility. */
    private volatile boolean timeoutReached;

    /**
     * Posted by the splashReady observer, which first removes it on every change, so only the
     * latest readiness signal can lead to a decision.
     */
    private final Runnable timeoutRunnable = () -> checkSplashState(this);

    @Override
    protected int getLayoutId() { return LayoutIds.activitySplash; }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // This intent flag marks an existing task being brought forward; finishing here stops the
        // rest of initViews from running for that launch.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Logger.e(Strings.decode("", ""), Strings.decode("", ""));
            finishRequested = true;
            finish();
            return;
        }

        ConsentManager.INSTANCE.requestConsent(this);

        AppSettings.getInstance(this).incrementSplashShowTimes(this);
        Logger.e(Strings.decode("", ""), "Splash Open Times \uff1a " + AppSettings.getInstance(this).getSplashShowTimes());

        AppConfig.loadServerConfig(this);

        // DialogHelper setup errors are logged and do not stop the splash flow.
        try {
            DialogHelper.Config config = new DialogHelper.Config();
            config.name = Strings.decode("", "");
            config.prefix = AdListFactory.getPrefix(this);
            config.enabled = !DebugSettings.companion.isScanLibEnabled();
            DialogHelper.init(this, config);

        } catch (Exception e) {
            ErrorLogger.log(e);
        }


        logoImage = findViewById(ViewIds.splashLogo);
        titleText = findViewById(ViewIds.splashTitle);
        subtitleText = findViewById(ViewIds.splashSubtitle);

        initAppSettings();
        observeSplashReady();

        // Navigates right away when ads are disabled or the wait checks fail, skipping the
        // listener, the timeout and the animation; an exception from that setup also ends in
        // navigation.
        if (AppSettings.isAdDisabled() || !shouldWaitForAds()) {
            navigateToMain();
        } else {
            try {
                setupAdsAndTimeout();
                animateLogo();
            } catch (Exception e) {
                e.printStackTrace();
                navigateToMain();
            }
        }
    }

    private void setupAdsAndTimeout() {

        OpenAdManager.Listener callback = new OpenAdManager.Listener() {
            @Override
            public void onLoaded() {
                Log.e(Strings.decode("", ""), Strings.decode("", ""));
                // Before the timeout, a loaded ad goes through splashReady so the observer and
                // checkSplashState decide. After the timeout, navigation has already been
                // attempted, so this navigates only with focus, and navigateToMain's flag absorbs
                // any repeat.
                if (!timeoutReached) {
                    splashReady.setValue(true);
                } else {
                    if (hasWindowFocus) {
                        navigateToMain();
                    }
                }
            }

            @Override
            public void onLoadFailed() {
                Log.e(Strings.decode("", ""), Strings.decode("", ""));
                navigateToMain();
            }

            @Override
            public void onClosed() {
                Log.e(Strings.decode("", ""), Strings.decode("", ""));
                navigateToMain();
            }
        };

        OpenAdManager adManager = OpenAdManager.getInstance();
        // Attaches the listener, then starts a load only if no ad is cached; a cached ad is picked
        // up through isLoaded when focus arrives.
        if (adManager != null) adManager.setListener(callback);

        OpenAdManager currentManager = OpenAdManager.getInstance();
        if (currentManager != null && !currentManager.isLoaded(this)) {
            OpenAdManager adManager1 = OpenAdManager.getInstance();
            if (adManager1 != null) adManager1.load(this);
        }

        if (handler != null) {
            // Posted as its own lambda, not as timeoutRunnable, so the observer's removeCallbacks
            // does not cancel it; only onDestroy clears it. With the default of 15000 ms, the
            // splash is forced ready 15 seconds after setup.
            handler.postDelayed(() -> {
                timeoutReached = true;
                splashReady.setValue(true);
            }, loadingTimeout);
        }
    }

    /** Determine whether to wait for ads. */
    private boolean shouldWaitForAds() {

        DebugSettings.Companion ds = DebugSettings.companion;
        // Debug override: with the scan library off and debug mode on, the splash always waits for
        // the ad. This method also runs from checkSplashState and onWindowFocusChanged, so this
        // branch repeats its config load and JSON parse each time. A missing key makes optString
        // give an empty string, Long.parseLong then throws NumberFormatException, and the previous
        // timeout is kept.
        if (!ds.isScanLibEnabled() && ds.loadDebugEnabled()) {
            if (DebugSettings.ScanLibConfig.loadEnabled()) {
                try {
                    AppConfig.loadServerConfig(this);
                    JSONObject jsonObject = new JSONObject(DebugSettings.ScanLibConfig.loadText());
                    String timeout = jsonObject.optString(Strings.decode("", ""));
                    loadingTimeout = Long.parseLong(timeout);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                Log.e(Strings.decode("", ""), "debug set loadingTimeout=  " + loadingTimeout);
            }
            Log.e(Strings.decode("", ""), Strings.decode("", ""));
            return true;
        }

        // Installs first made at a version code below 45 never wait; for example, 44 goes straight
        // to MainActivity, while 45 moves on to the next checks.
        if (AppSettings.getFirstInstallVersionCode() < 45) {
            Log.e(Strings.decode("", ""),
                    Strings.decode("", ""));
            return false;
        }

        // Both the local setting and the server config flag must allow the splash ad.
        if (!AppSettings.isSplashOpenAdEnabled()) {
            Log.e(Strings.decode("", ""), Strings.decode("", ""));
            return false;
        }

        if (!AppConfig.isSplashAdOpen()) {
            Log.e(Strings.decode("", ""), Strings.decode("", ""));
            return false;
        }

        return true;
    }

    private void observeSplashReady() {

        // The activity is the lifecycle owner, so values arrive only while it is active, and the
        // observer is removed on destroy.
        splashReady.observe(this, new ObserverAdapter<Boolean>(ready -> {
            handler.removeCallbacks(timeoutRunnable);

            if (!ready) return Unit.INSTANCE;

            if (hasWindowFocus) {
                handler.removeCallbacks(timeoutRunnable);

                // On devices flagged by DeviceQuirks, the decision waits for its animation delay;
                // on others it runs on the next main-loop pass.
                handler.postDelayed(timeoutRunnable,
                        DeviceQuirks.INSTANCE.isAffectedDevice()
                                ? DeviceQuirks.INSTANCE.getAnimationDelay()
                                : 0);
            } else {
                handler.removeCallbacks(timeoutRunnable);
            }
            return Unit.INSTANCE;
        }));
    }

    private void showAppOpenAd() {
        // Returns early when unfocused, already requested or already navigated, so overlapping
        // readiness signals cannot show the ad twice or show it after MainActivity has started.
        if (!hasWindowFocus || adRequested || navigatedToMain) {
            return;
        }
        adRequested = true;
        OpenAdManager.getInstance().show(this);
    }

    /** Decide ad or navigation. */
    private static void checkSplashState(SplashActivity activity) {
        // Re-checks the focus-time conditions when the runnable fires. If the ad was already
        // requested, neither branch acts, and leaving is left to onClosed or onLoadFailed.
        if (!AppSettings.isAdDisabled()
                && activity.shouldWaitForAds()
                && OpenAdManager.getInstance().isLoaded(activity)) {
            activity.showAppOpenAd();
        } else if (!activity.adRequested){
            activity.navigateToMain();
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void animateLogo() {
        try {
            ObjectAnimator sx = ObjectAnimator.ofFloat(logoImage, Strings.decode("", ""), new float[]{0.4f, 1.2f, 1f});
            sx.setDuration(1600);

            ObjectAnimator sy = ObjectAnimator.ofFloat(logoImage, Strings.decode("", ""), new float[]{0.4f, 1.2f, 1f});
            sy.setDuration(1600);

            ObjectAnimator t1 = ObjectAnimator.ofFloat(titleText, Strings.decode("", ""), new float[]{100f, 0f});
            t1.setDuration(700);
            ObjectAnimator a1 = ObjectAnimator.ofFloat(titleText, Strings.decode("", ""), new float[]{0f, 1f});
            a1.setDuration(700);

            ObjectAnimator t2 = ObjectAnimator.ofFloat(subtitleText, Strings.decode("", ""), new float[]{100f, 0f});
            t2.setDuration(700);
            ObjectAnimator a2 = ObjectAnimator.ofFloat(subtitleText, Strings.decode("", ""), new float[]{0f, 1f});
            a2.setDuration(700);

            // Timeline: the two logo animators run together from 0 to 1600 ms, going 0.4 to 1.2 to
            // 1. The title pair runs from 1600 to 2300 ms and the subtitle pair from 2300 to 3000
            // ms, each going 100 to 0 and 0 to 1.
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new DecelerateInterpolator());
            set.play(sx).with(sy);
            set.play(t1).after(sx);
            set.play(t1).with(a1);
            set.play(t2).after(t1);
            set.play(t2).with(a2);
            set.start();
        } catch (Exception e) {
            // If building or starting the animators throws, both texts are made fully opaque so
            // they stay visible.
            if (titleText != null) titleText.setAlpha(1f);
            if (subtitleText != null) subtitleText.setAlpha(1f);
        }
    }

    private void navigateToMain() {
        // The flag matters because the listener, the timeout path, checkSplashState and the setup
        // error paths can all reach this.
        if (!navigatedToMain) {
            navigatedToMain = true;
            startActivity(new Intent(this, MainActivity.class));
            // finish() takes the splash off the back stack, so Back from MainActivity does not
            // come back here.
            finish();
        }
    }

    private void initAppSettings() {
        App.Companion appCompanion = App.companion;
        // Marks the app initialized only when LaunchState reports no earlier launch, and forces
        // false for installs first made below version code 50. The launched flag is set
        // afterwards, so this read reflects the state before this splash.
        appCompanion.setInitialized(!LaunchState.INSTANCE.isLaunched());
        if (AppSettings.getFirstInstallVersionCode() < 50) {
            appCompanion.setInitialized(false);
        }
        AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
        LaunchState.INSTANCE.setLaunched(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the timeout lambda and any pending timeoutRunnable so neither runs against a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing focus stops showAppOpenAd and late-load navigation from acting while the
        // activity is in the background.
        hasWindowFocus = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hasWindowFocus = hasFocus;
        if (hasFocus) {
            // With an ad ready, flagged devices go through splashReady so the observer's delay
            // applies, and others show the ad at once. Otherwise splashReady takes timeoutReached:
            // false before the timeout, which cancels any pending decision, and true after it,
            // which schedules checkSplashState and so navigation.
            if (!AppSettings.isAdDisabled()
                    && shouldWaitForAds()
                    && OpenAdManager.getInstance().isLoaded(this)) {

                if (DeviceQuirks.INSTANCE.isAffectedDevice()) {
                    splashReady.setValue(true);
                }else {
                    showAppOpenAd();
                }
            } else {
                splashReady.setValue(timeoutReached);
            }
        } else {
            // Losing focus sets false, which cancels a pending timeoutRunnable.
            splashReady.setValue(false);
        }
    }
}
