/*
 * Runs the app's bottom-tab screen. Five fragments share one container: showFragment hides every
 * known fragment and then adds or shows the one for the requested tab code, and updateTabIcons
 * recolours the tab bar to match. Lifecycle callbacks drive the ads, consent, rating and privacy
 * prompts, and one Handler carries two delayed messages between them. Tab 1 needs a runtime
 * permission; without it, showFragment asks for it, and the grant or denial later shows tab 1 or
 * the fallback tab -1. The back key on tab 1 can be taken by an exit dialog that carries an ad.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page;

import permission.PermissionHelper;

import permission.PermissionListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.billing.AnalyticsLogger;
import app.billing.BillingManager;
import app.billing.ConsentManager;
import app.billing.DeviceQuirks;
import util.SplashExtra;

import app.dialog2.FileChooserDialogs;
import app.dialog2.HtmlDialogs;
import app.dialog2.SimpleDialogs;

import app.dialog3.ChoiceDialog;

import app.ads.AdBannerManager;
import ads.AppOpenAdManager;
import app.ads.ConfirmDialog;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;

import app.qrcreate.CreateMenuFragment;

import app.scan.CameraScanFragment;
import app.scan.HomeFragment;

import app.history2.ScanTabsFragment;

import bus.BusProvider;
import org.greenrobot.eventbus.Subscribe;

import events.ActionEvent;

import res.ColorIds;
import res.DimenIds;
import res.DrawableIds;
import res.LayoutIds;
import res.Strings;
import res.ViewIds;

import base.BaseActivity;

import mediation.AdInitializer;

import config.AppConfig;
import config.AppSettings;

import privacy.PrivacyPrompts;

import display.ViewUtils;
import display.WindowUtils;

import crash.ErrorLogger;

import picker.AlbumPicker;

import callback.CallbackDefaults;
import callback.DialogCallback;

import logging.Logger;

import perf.FileSizeProvider;

import res.DialogStrings;

import ui.dialog.BaseDialog;
import ui.dialog.FeatureFlags;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import qrcodereader.barcodescanner.scan.qrscanner.base.BaseFileProvider;
import qrcodereader.barcodescanner.scan.qrscanner.page.exit.ScanFailedFeedbackActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.ScanAlbumActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.setting.SettingsFragment;

public class MainActivity extends BaseActivity {
    private TextView homeTabLabel;
    private ImageView settingsTabIcon;
    private ImageView scanTabIcon;
    private TextView scanTabLabel;
    private HomeFragment homeFragment;
    private CreateMenuFragment createFragment;
    private SettingsFragment settingsFragment;
    private ImageView historyTabIcon;
    private ScanTabsFragment historyFragment;
    private CameraScanFragment cameraFragment;
    private ImageView homeTabIcon;
    private TextView settingsTabLabel;
    private TextView historyTabLabel;
    /**
     * Message code for the delayed check. Because it is final with a constant initializer, it can
     * serve as a case label in handleMessage. onResume and scheduleDelayedCheck post it; the exit
     * dialog, the consent form, the album picker and onDestroy remove it.
     */
    final int delayedCheckWhat = 106;
    private LinearLayout bannerLayout;
    /**
     * Cached result of the permission check. showFragment reads it for tab 1, so it must be
     * refreshed (in onResume and onGranted) before tab 1 is shown, or the permission is requested
     * again.
     */
    private boolean hasCameraPermission = false;
    /**
     * Tab code now on screen: -1 is the fallback home fragment, 1 the camera fragment, 2 history,
     * 3 or any unlisted code settings, and 4 the create menu. showFragment sets it before the
     * transaction, even when tab 1 ends up only requesting the permission.
     */
    public int currentTab = 1;
    private androidx.appcompat.app.AlertDialog exitDialog = null;
    private final NativeAdManager nativeAd = NativeAdManager.getInstance();
    /**
     * Set when an album image was passed to ScanAlbumActivity. The next onResume skips posting the
     * delayed check and then clears the flag, so exactly one resume is skipped.
     */
    private boolean albumPicked = false;
    /**
     * Set once the feedback prompt is shown. It keeps the delayed-check dialog from appearing
     * until onDestroy clears it.
     */
    private boolean feedbackShown = false;
    private ImageView badgeView;
    /**
     * True while the dialog opened for result 1101 is up. applyWindowInsets does nothing in that
     * time, and dismissing the dialog sets the flag back to false.
     */
    private boolean agreementAccepted = false;
    /**
     * Guards reportFirstLaunch so its analytics event is logged at most once per activity
     * instance.
     */
    private boolean firstLaunchReported = false;
    // 106: delayed rating check, 105: exit dialog ad finished
    private final Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Both cases return false, so the Handler then calls its own handleMessage, which does
            // nothing for a plain Handler.
            switch (msg.what) {
                case delayedCheckWhat:
                    // Acts only when tab 1 is current, the permission is held and feedback was not
                    // yet submitted. For example, a user who switched to history during the 1000
                    // ms delay sees nothing.
                    if (currentTab == 1 && PermissionHelper.isGranted(getAppContext(), Strings.decode("", "")) && !AppSettings.getInstance(getAppContext()).isFeedbackSubmitted()) {
                        // Skipped right after an album pick, or once the feedback prompt has
                        // appeared in this instance, so those two dialogs never stack.
                        if (!albumPicked && !feedbackShown) {
                            try {
                                if (!isFinishing()) {
                                    HtmlDialogs.showHtmlDialog(MainActivity.this, getColor(ColorIds.themeColor), false, null);
                                }
                                // The rate-ready flag is set even when the dialog was skipped
                                // because the activity is finishing.
                                if (getAppContext() != null) {
                                    AppSettings.setRateReady(true);
                                }
                            } catch (Exception e1) {
                                ErrorLogger.log(e1);
                            }
                        }
                    }
                    break;
                case 105:
                    // Message 105 arrives 2000 ms after the interstitial inside the exit dialog
                    // completes. The ad is released, exitDialogSuppressed makes later back presses
                    // skip the exit dialog, and the dialog is closed if it is still showing.
                    InterstitialAdManager.getInstance().destroy(MainActivity.this);
                    exitDialogSuppressed = true;
                    if (exitDialog != null && exitDialog.isShowing()) {
                        try {
                            exitDialog.dismiss();
                        } catch (Exception e1) {
                            ErrorLogger.log(e1);
                        }
                    }
                    break;
            }
            return false;
        }
    });
    /**
     * Set when ScanResultActivity returns RESULT_OK. No code here clears it, so every later resume
     * of this instance skips the app-open ad and logs a warning instead.
     */
    private boolean returnedFromResult = false;
    /**
     * Counts loadBannerAd calls. Only the first call refreshes the server configuration.
     */
    private int bannerShowCount = 0;
    /**
     * Once true, showExitDialog returns false straight away, so back on tab 1 goes on to the
     * default handling.
     */
    private boolean exitDialogSuppressed = false;
    /**
     * Lets runStartupTasks do its work on the first onResume only.
     */
    private boolean firstResume = true;
    /**
     * Compared with System.currentTimeMillis in onResume, so it is in milliseconds. An app-open ad
     * is considered only when the two lie within 1500 ms of each other in either direction.
     */
    public static long lastActionTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the tabs are built afresh, not restored: their fragment tags are hidden names that collide
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityMain;
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroy. onEventMessage receives ActionEvent posts on
        // the main thread.
        BusProvider.getBus().register(this);
        AdInitializer.getInstance(null).init(null);
        // The banner listener touches homeFragment only while tab -1 is current. On other tabs, or
        // before homeFragment exists, a shown banner changes nothing here. Errors are printed, not
        // rethrown.
        AdBannerManager.getInstance().setListener(new AdBannerManager.AdShowListener() {
            @Override
            public void onAdShow() {
                try {
                    if (currentTab == -1 && homeFragment != null) {
                        homeFragment.refreshPadding();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        AdBannerManager.getInstance().loadAd(this);
        FeatureFlags.INSTANCE.setEnabled(AppConfig.isHideNavigationBar());
    }

    /**
     * Closes the exit dialog only when no interstitial is ready, so a dialog carrying a ready
     * interstitial stays up.
     */
    public void dismissExitDialog() {
        try {
            if (!InterstitialAdManager.getInstance().isAdReady(this) && exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // bannerLayout and the tab views are bound before the first showFragment call. Tab 2 hides
        // badgeView, and the permission callbacks post through homeTabIcon.
        bannerLayout = (LinearLayout) findViewById(ViewIds.bannerContainer);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindTabViews();
        // Tab 1 is the start tab. While hasCameraPermission is still false, showFragment requests
        // the permission instead of adding the camera fragment.
        showFragment(1);
    }

    /**
     * Returns ConsentManager's answer, or false if it throws. onResume therefore treats a failure
     * like "no form shown" and goes on to the rating check.
     */
    public boolean showConsentFormIfPending() {
        try {
            return ConsentManager.showConsentFormIfPending(this);
        } catch (Exception e1) {
            ErrorLogger.log(e1);
        }
        return false;
    }

    /**
     * Fires at most once until onDestroy resets the rate-clicked flag. The flag is written before
     * SplashExtra starts, so a second resume finds it set. Example: prompt type 2 and not clicked
     * sets the flag, starts SplashExtra and returns true; prompt type 0 returns false without
     * touching the flag.
     */
    private boolean showRatingIfEligible() {
        try {
            if (AppSettings.getInstance(this).getRatePromptType() != 0 && !AppSettings.getInstance(this).isRateClicked()) {
                AppSettings.getInstance(getAppContext()).updateRateClicked(getAppContext(), true);
                SplashExtra.start(this, SplashExtra.Mode.DEFAULT, null);
                return true;
            }
        } catch (Exception e1) {
            ErrorLogger.log(e1);
        }
        return false;
    }

    /**
     * Sets the padding after the next global layout, when bannerLayout's height is known. The
     * listener removes itself on its first callback, so it runs once per call. Example: 16 px
     * bottomPadding and a 50 px banner give 66 px for a non-premium user and 16 px for a premium
     * one.
     */
    private void padViewAboveNavBar(View target) {
        bannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int extraPadding = AppSettings.isPremium() ? getResources().getDimensionPixelOffset(DimenIds.bottomPadding) : getResources().getDimensionPixelOffset(DimenIds.bottomPadding) + bannerLayout.getHeight();
                target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(), extraPadding);
            }
        });
    }

    private void showBottomBanner() {
        loadBannerAd(bannerLayout, 1);
    }

    /**
     * Every call increments bannerShowCount before the page check. A page-20 call therefore still
     * uses up the one-time config refresh while showing no banner. Premium users never reach the
     * banner load.
     */
    private void loadBannerAd(LinearLayout container, int page) {
        Logger.debug(Strings.decode("", "") + currentTab);
        bannerShowCount++;
        if (bannerShowCount == 1) {
            AppConfig.refreshServerConfig(this);
        }
        if (page == 20) {
            return;
        }
        if (!AppSettings.isPremium()) {
            AdBannerManager.getInstance().showOrLoad(this, container);
        }
    }

    /**
     * Returns true only when a new exit dialog was shown, which lets onKeyDown consume the back
     * key. This needs the exit-card switch on, no earlier suppression, a non-premium user, no
     * dialog already showing, and either a ready interstitial or a ready native ad.
     */
    private boolean showExitDialog() {
        try {
            boolean show = false;
            if (!AppConfig.isShowExitCardAd()) {
                return false;
            }
            if (exitDialogSuppressed) {
                return false;
            }
            if (!AppSettings.isPremium()) {
                if (exitDialog != null && exitDialog.isShowing()) {
                    return false;
                }
                show = InterstitialAdManager.getInstance().isAdReady(this) || (nativeAd != null && nativeAd.isAdReady());
                if (show) {
                    try {
                        // The pending delayed check is dropped so its dialog cannot open on top of
                        // the exit dialog.
                        handler.removeMessages(delayedCheckWhat);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    exitDialog = new ConfirmDialog(this, new ConfirmDialog.DialogCallback() {
                        @Override
                        public void onInflated(View view) {
                            // A ready interstitial is used before the native ad. Its completion
                            // callback posts message 105 through scheduleRemoval.
                            if (InterstitialAdManager.getInstance().isAdReady(MainActivity.this)) {
                                InterstitialAdManager.getInstance().showIn((ViewGroup) view.findViewById(ViewIds.adContainer), () -> scheduleRemoval());
                            } else {
                                LinearLayout holder = (LinearLayout) view.findViewById(ViewIds.adContainer);
                                holder.setBackgroundColor(Color.parseColor(Strings.decode("", "")));
                                view.setBackgroundColor(Color.parseColor(Strings.decode("", "")));
                                // With no interstitial, the cached native ad fills the same
                                // container, after the container and dialog view get a background
                                // colour.
                                nativeAd.showCached(holder, view, null);
                            }
                        }

                        private void scheduleRemoval() {
                            handler.sendEmptyMessageDelayed(105, 2000);
                        }

                        @Override
                        public void onDismissed() {
                            // Dismissing the exit dialog releases the interstitial and finishes
                            // the activity, so leaving that dialog closes the screen.
                            InterstitialAdManager.getInstance().destroy(MainActivity.this);
                            finish();
                        }
                    }, AppConfig.isHideNavigationBar());
                    exitDialog.show();
                    AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
                    show = true;
                }
            }
            return show;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a centred dialog. Each button calls the callback first and then dismisses, and
     * dismissing fires the dismiss listener, so onDismissed runs after onConfirm or onCancel.
     */
    private void showPermissionDialog(Context context, final DialogCallback callback) {
        try {
            final Dialog dialog = BaseDialog.createCenterDialog(context, LayoutIds.dialogPermission, 0);
            // Neither back nor a touch outside closes it, so the user has to pick one of the two
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextView desc = (TextView) dialog.findViewById(ViewIds.tvMessage);
            if (desc != null) {
                desc.setText(getString(DialogStrings.permissionMessage));
            }
            dialog.findViewById(ViewIds.btnConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onConfirm();
                    dialog.dismiss();
                }
            });
            dialog.findViewById(ViewIds.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onCancel();
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    callback.onDismissed();
                }
            });
            dialog.show();
        } catch (Exception e1) {
            ErrorLogger.log(e1);
        }
    }

    /**
     * Confirm opens the scan-failure feedback screen; cancel plays the hint animation instead.
     */
    private void showFeedbackPrompt() {
        final ChoiceDialog feedbackDialog = ChoiceDialog.Companion.create(this, new ChoiceDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                ScanFailedFeedbackActivity.launcher.launch(MainActivity.this);
            }

            @Override
            public void onCancel() {
                animateHint();
            }
        });
        feedbackDialog.showDialog();
        // Set after showing. From here the delayed check in handleMessage stays quiet for the rest
        // of this instance.
        feedbackShown = true;
    }

    /**
     * Does nothing when the layout has no hint view. The first animator runs 0 to 1 over 500 ms.
     * The second runs 1 to 0 over 500 ms, starting 2500 ms after the set starts, so the view is up
     * for about 3000 ms and then hidden.
     */
    private void animateHint() {
        final View hintView = findViewById(ViewIds.hintView);
        if (hintView == null) {
            return;
        }
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(hintView, Strings.decode("", ""), 0, 1);
        fadeIn.setDuration(500);
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(hintView, Strings.decode("", ""), 1, 0);
        fadeOut.setDuration(500);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(fadeIn).before(fadeOut);
        animSet.play(fadeOut).after(2500);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is made transparent before it becomes visible, so the first frame does
                // not show it at full opacity.
                hintView.setAlpha(0);
                hintView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hintView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animSet.start();
    }

    /**
     * Resets all four tabs to the normal look and then highlights one. -1 and 1 both highlight the
     * home tab, 2 history, 3 settings and 4 the scan tab. Any other code leaves all four normal.
     */
    private void updateTabIcons(int tabCode) {
        homeTabIcon.setImageResource(DrawableIds.icHomeNormal);
        homeTabLabel.setTextColor(getResources().getColor(ColorIds.tabNormal));
        historyTabIcon.setImageResource(DrawableIds.icHistoryNormal);
        historyTabLabel.setTextColor(getResources().getColor(ColorIds.tabNormal));
        settingsTabIcon.setImageResource(DrawableIds.icSettingsNormal);
        settingsTabLabel.setTextColor(getResources().getColor(ColorIds.tabNormal));
        scanTabIcon.setImageResource(DrawableIds.icScanNormal);
        scanTabLabel.setTextColor(getResources().getColor(ColorIds.tabNormal));
        switch (tabCode) {
            case -1:
            case 1:
                homeTabIcon.setImageResource(DrawableIds.icHomeSelected);
                homeTabLabel.setTextColor(getResources().getColor(ColorIds.tabSelected));
                break;
            case 2:
                historyTabIcon.setImageResource(DrawableIds.icHistorySelected);
                historyTabLabel.setTextColor(getResources().getColor(ColorIds.tabSelected));
                break;
            case 3:
                settingsTabIcon.setImageResource(DrawableIds.icSettingsSelected);
                settingsTabLabel.setTextColor(getResources().getColor(ColorIds.tabSelected));
                break;
            case 4:
                scanTabIcon.setImageResource(DrawableIds.icScanSelected);
                scanTabLabel.setTextColor(getResources().getColor(ColorIds.tabSelected));
                break;
        }
    }

    private void bindTabViews() {
        homeTabIcon = (ImageView) findViewById(ViewIds.ivHome);
        homeTabLabel = (TextView) findViewById(ViewIds.tvHome);
        historyTabIcon = (ImageView) findViewById(ViewIds.ivHistory);
        historyTabLabel = (TextView) findViewById(ViewIds.tvHistory);
        badgeView = (ImageView) findViewById(ViewIds.ivHistoryBadge);
        settingsTabIcon = (ImageView) findViewById(ViewIds.ivSettings);
        settingsTabLabel = (TextView) findViewById(ViewIds.tvSettings);
        scanTabIcon = (ImageView) findViewById(ViewIds.ivScan);
        scanTabLabel = (TextView) findViewById(ViewIds.tvScan);
        // The tabHome view selects code 1, tabHistory code 2, tabSettings code 3 and tabScan code
        // 4.
        findViewById(ViewIds.tabHome).setOnClickListener(this::onScanTabClick);
        findViewById(ViewIds.tabHistory).setOnClickListener(this::onHistoryTabClick);
        findViewById(ViewIds.tabSettings).setOnClickListener(this::onSettingsTabClick);
        findViewById(ViewIds.tabScan).setOnClickListener(this::onCreateTabClick);
    }

    /**
     * Runs once per instance because of firstResume. Purchases are queried and the free-space
     * check starts for every user; premium users stop there. The GDPR check comes before CCPA, so
     * a GDPR-region user only gets the native ad preload and never the CCPA prompt here.
     */
    private void runStartupTasks() {
        if (firstResume) {
            firstResume = false;
            BillingManager.queryPurchases(this);
            try {
                // The free-space check runs on its own thread, and checkFreeSpace switches to the
                // UI thread only to show the dialog.
                new Thread(this::checkFreeSpace).start();
            } catch (Exception e1) {
                ErrorLogger.log(e1);
            }
            if (AppSettings.isPremium()) {
                return;
            } else if (PrivacyPrompts.isGdprRegion()) {
                if (AppConfig.isShowExitCardAd() && nativeAd != null) {
                    Logger.info(NativeAdManager.TAG, Strings.decode("", ""));
                    nativeAd.loadAd(this);
                }
                return;
            } else if (PrivacyPrompts.isCcpaRegion()) {
                Logger.info(NativeAdManager.TAG, Strings.decode("", ""));
                PrivacyPrompts.showCcpaPrompt(this);
                return;
            }
            return;
        }
    }

    /**
     * All conditions must hold: no scan yet this session, feedback due, rate-us not dismissed, the
     * permission granted, and a stat of zero or less. For example, one scan this session is enough
     * to return false.
     */
    private boolean shouldAskScanFeedback() {
        if (AppSettings.getSessionScanCount() > 0) {
            return false;
        }
        if (!AppSettings.isScanFeedbackDue()) {
            return false;
        }
        if (AppSettings.getInstance(this).isRateUsDismissed()) {
            return false;
        }
        if (!PermissionHelper.isGranted(this, Strings.decode("", ""))) {
            return false;
        }
        return AppSettings.getScanFeedbackStat() <= 0;
    }

    private void onScanTabClick(View v) {
        switchTab(1);
    }

    private void onHistoryTabClick(View v) {
        // For non-premium users, an available app-open ad is shown before the history tab opens.
        if (!AppSettings.isPremium() && AppOpenAdManager.getInstance().isAdAvailable(this)) {
            AppOpenAdManager.getInstance().showAd(this);
        }
        switchTab(2);
    }

    private void onSettingsTabClick(View v) {
        switchTab(3);
    }

    private void onCreateTabClick(View v) {
        switchTab(4);
    }

    private void showQuotaDialog() {
        FileChooserDialogs.showQuotaDialog(this, getColor(ColorIds.themeColor), false);
    }

    /**
     * Example: 45 MB free shows the quota dialog; 60 MB or more does not.
     */
    private void checkFreeSpace() {
        if (FileSizeProvider.INSTANCE.getFreeSpaceMb() < 60) {
            runOnUiThread(this::showQuotaDialog);
        }
    }

    /**
     * Used as the consent listener from onResume. It posts the check after 500 ms unless an album
     * pick is pending.
     */
    private void scheduleDelayedCheck() {
        if (!albumPicked) {
            handler.sendEmptyMessageDelayed(delayedCheckWhat, 500);
        }
    }

    public void reportFirstLaunch() {
        if (firstLaunchReported) {
            return;
        }
        firstLaunchReported = true;
        AnalyticsLogger.logTestItem(Strings.decode("", ""));
    }

    /**
     * Each call starts a new request. The explanation dialog's confirm calls this method again, so
     * the request repeats until the user grants, cancels or denies permanently.
     */
    public void requestCameraPermission() {
        PermissionHelper.with(this).permission(Strings.decode("", "")).request(new PermissionListener() {
            @Override
            public void onGranted(List<String> list, boolean isAll) {
                hasCameraPermission = true;
                // hasCameraPermission is set before the delayed showFragment(1), so that call adds
                // or shows the camera fragment instead of requesting again.
                homeTabIcon.postDelayed(() -> showCameraFragment(), 100);
                reportFirstLaunch();
            }

            private void showCameraFragment() {
                showFragment(1);
            }

            @Override
            public void onDenied(List<String> list, boolean doNotAskAgain) {
                // A permanent denial goes straight to tab -1. Otherwise the explanation dialog
                // lets the user retry (confirm) or fall back to tab -1 (cancel).
                if (doNotAskAgain) {
                    showFragment(-1);
                } else {
                    showPermissionDialog(getAppContext(), new DialogCallback() {
                        @Override
                        public void onConfirm() {
                            requestCameraPermission();
                        }

                        @Override
                        public void onCancel() {
                            showFragment(-1);
                        }

                        @Override
                        public void onDismissed() {
                            CallbackDefaults.onCancel(this);
                        }
                    });
                }
            }
        });
    }

    public boolean isAgreementAccepted() {
        return agreementAccepted;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The 1101 branch looks only at the boolean extra in data, so it runs whatever the
        // resultCode is.
        if (requestCode == 1101) {
            if (data != null && data.getBooleanExtra(Strings.decode("", ""), false)) {
                SimpleDialogs.showSimpleDialog(this, getColor(ColorIds.themeColor), false, new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        CallbackDefaults.handleConfirm(this);
                    }

                    @Override
                    public void onCancel() {
                        CallbackDefaults.handleCancel(this);
                    }

                    @Override
                    public void onDismissed() {
                        agreementAccepted = false;
                    }
                });
                // The window is reset and agreementAccepted is set after the dialog opens. From
                // then on applyWindowInsets leaves the window alone until the dialog's dismissal
                // clears the flag.
                WindowUtils.resetWindow(this);
                agreementAccepted = true;
            }
        } else if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                animateHint();
            }
        } else if (requestCode == ScanResultActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                returnedFromResult = true;
            }
        }
        // Any non-OK result returns here, before the album branch and before
        // super.onActivityResult.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request 101 comes from launchAlbumPicker. A null or empty path ends here without
        // launching anything.
        if (requestCode == 101 && data != null) {
            try {
                String imagePath = BaseFileProvider.getPathFromUri(this, data.getData());
                if (TextUtils.isEmpty(imagePath)) {
                    return;
                }
                Uri imageUri = Uri.fromFile(new File(imagePath));
                ScanAlbumActivity.start(getAppContext(), imageUri);
                // Set after ScanAlbumActivity starts, so the following onResume does not post the
                // delayed check. A failure resets it to false.
                albumPicked = true;
            } catch (Exception e1) {
                albumPicked = false;
                ErrorLogger.log(e1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is handled in this order: the history fragment's own handling, then (with the
     * permission held) tabs 2 to 4 return to tab 1, then the feedback prompt if it is due, and
     * only then the default. Tabs 1 and -1 go straight to the feedback check.
     */
    @Override
    public void onBackPressed() {
        if (currentTab == 2 && historyFragment != null) {
            if (historyFragment.handleBackPress()) {
                return;
            }
        }
        if (PermissionHelper.isGranted(this, Strings.decode("", ""))) {
            if (currentTab == 2 || currentTab == 3 || currentTab == 4) {
                switchTab(1);
                return;
            }
        }
        if (shouldAskScanFeedback()) {
            AppSettings.recordScanFeedbackShown(this);
            showFeedbackPrompt();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getBus().unregister(this);
        try {
            // Only the delayed check is removed here; the dialogs it would open must not appear on
            // a destroyed activity.
            handler.removeMessages(delayedCheckWhat);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            try {
                exitDialog.dismiss();
            } catch (Exception e1) {
                ErrorLogger.log(e1);
            }
        }
        // Resets rate-clicked and rate-ready so the next instance starts fresh.
        // showRatingIfEligible relies on this reset.
        AppSettings.getInstance(this).updateRateClicked(this, false);
        AppSettings.setRateReady(false);
        // Sessions with more than 10 scans are logged under one fixed label instead of their
        // count. Example: 7 scans is logged as "7", and 12 under the label.
        if (AppSettings.getSessionScanCount() > 10) {
            AnalyticsLogger.scanCountParams(Strings.decode("", ""));
        } else {
            AnalyticsLogger.scanCountParams(String.valueOf(AppSettings.getSessionScanCount()));
        }
        // The native ad is released only when animations are not disabled and the exit card is
        // enabled.
        if (!DeviceQuirks.areAnimationsDisabled(this) && AppConfig.isShowExitCardAd()) {
            if (nativeAd != null) {
                nativeAd.destroy(this);
            }
        }
        // The privacy popup is raised from onDestroy for CCPA or US regions, and also only when
        // animations are not disabled.
        if (!DeviceQuirks.areAnimationsDisabled(this)) {
            if (PrivacyPrompts.isCcpaRegion() || PrivacyPrompts.isUsRegion()) {
                PrivacyPrompts.showPrivacyPopup(this);
            }
        }
        feedbackShown = false;
        super.onDestroy();
        // Drops the listener set in onResume, which points back at this instance through
        // scheduleDelayedCheck.
        ConsentManager.INSTANCE.setListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ActionEvent event) {
        // Event type 3 hides the banner container; other event types are ignored here.
        if (event.type == 3) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On tab 1 the back key first tries the exit dialog, unless the feedback prompt is due. In
        // that case the key goes to the default handling.
        if (currentTab == 1 && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!shouldAskScanFeedback()) {
                if (showExitDialog()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdBannerManager.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Startup tasks run first, before the permission state is read.
        runStartupTasks();
        // Re-read on every resume because the permission can change while the activity is paused.
        // For example, a user on tab -1 who grants it in system settings gets tab 1 on the next
        // resume.
        hasCameraPermission = PermissionHelper.isGranted(this, Strings.decode("", ""));
        if (currentTab == -1 && hasCameraPermission) {
            showFragment(1);
        }
        if (!albumPicked) {
            if (PermissionHelper.isGranted(getAppContext(), Strings.decode("", ""))) {
                handler.sendEmptyMessageDelayed(delayedCheckWhat, 1000);
            }
        }
        // Cleared whether or not it blocked the post above, so only one resume after a pick is
        // skipped.
        albumPicked = false;
        if (!AppSettings.isPremium()) {
            InterstitialAdManager.getInstance().getClickCount(this);
        }
        AdBannerManager.getInstance().resume();
        // an app-open ad shown here takes the place of the consent and rating checks
        boolean openAdShown = false;
        // Needs a non-premium user, an available ad and a resume within 1500 ms of lastActionTime.
        // Example: 1000 ms apart is eligible; 2000 ms is not.
        if (!AppSettings.isPremium() && AppOpenAdManager.getInstance().isAdAvailable(this) && Math.abs(System.currentTimeMillis() - lastActionTime) < 1500) {
            if (!returnedFromResult) {
                AppOpenAdManager.getInstance().showAd(this);
                openAdShown = true;
            } else {
                Logger.warn(Strings.decode("", ""), Strings.decode("", ""));
            }
        }
        if (!openAdShown) {
            // Consent and rating prompts are tried only when the permission is held.
            if (PermissionHelper.isGranted(this, Strings.decode("", ""))) {
                boolean consentFormShown = showConsentFormIfPending();
                if (consentFormShown) {
                    if (!albumPicked) {
                        handler.removeMessages(delayedCheckWhat);
                    }
                    // The consent listener reschedules the delayed check that was removed just
                    // above.
                    ConsentManager.INSTANCE.setListener(() -> scheduleDelayedCheck());
                }
                // The rating screen is tried only when no consent form appeared on this resume.
                if (!consentFormShown) {
                    showRatingIfEligible();
                }
            }
        }
        // With the banner below the tabs it loads into bannerLayout as page 1. Otherwise
        // bannerLayout is hidden, and fragments can load their own banner through showBannerAd.
        if (AppConfig.isBannerShowBelowBottomTab()) {
            loadBannerAd(bannerLayout, 1);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        applyWindowInsets();
        // The badge shows only for a count of exactly 1. Opening tab 2 sets the count to -1, which
        // keeps it hidden.
        if (AppSettings.getHistoryRedDotCount() == 1) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
        ViewUtils.updateNavigationBar(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The window setup is applied again each time focus returns, as well as in onResume.
        if (hasFocus) {
            applyWindowInsets();
        }
    }

    /**
     * With the banner below the tabs and a non-premium user, the banner height is added after
     * layout. Otherwise only bottomPadding is set, right away.
     */
    public void setViewPaddingBottom(View view) {
        if (AppConfig.isBannerShowBelowBottomTab() && !AppSettings.isPremium()) {
            try {
                padViewAboveNavBar(view);
            } catch (Exception e1) {
                ErrorLogger.log(e1);
            }
        } else {
            try {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), getResources().getDimensionPixelOffset(DimenIds.bottomPadding));
            } catch (Exception e1) {
                ErrorLogger.log(e1);
            }
        }
    }

    @Override
    protected void setStatusBarLight(boolean isLight) {
        // Applies insets to the root view; the isLight argument has no effect on this call.
        ViewUtils.applyInsets(this, findViewById(ViewIds.rootView), false, false);
    }

    /**
     * Skips everything while agreementAccepted is true. When the navigation bar is hidden, the
     * root's bottom padding is zeroed after the window setup, and a showing exit dialog gets its
     * window set up again.
     */
    private void applyWindowInsets() {
        if (agreementAccepted) {
            return;
        }
        if (AppConfig.isHideNavigationBar()) {
            WindowUtils.setupWindow(this);
            View container = findViewById(ViewIds.rootView);
            container.setPaddingRelative(container.getPaddingStart(), container.getPaddingTop(), container.getPaddingEnd(), 0);
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            if (exitDialog.getWindow() != null) {
                WindowUtils.setupDialogWindow(exitDialog.getWindow());
            }
        }
    }

    /**
     * With the banner below the tabs, the caller's container and page are ignored and bannerLayout
     * is loaded as page 1. Otherwise the caller's container is used, and page 20 loads nothing.
     */
    public void showBannerAd(LinearLayout container, int page) {
        if (AppConfig.isBannerShowBelowBottomTab()) {
            showBottomBanner();
        } else {
            loadBannerAd(container, page);
        }
    }

    /**
     * Picking the current tab does nothing, so re-tapping does not rebuild it. Going from tab -1
     * to tab 1 still runs, because the codes differ.
     */
    public void switchTab(int tabType) {
        if (tabType != currentTab) {
            showFragment(tabType);
            updateTabIcons(tabType);
        }
    }

    /**
     * Drops a pending delayed check before opening the picker. The result comes back to
     * onActivityResult as request 101.
     */
    public void launchAlbumPicker() {
        try {
            handler.removeMessages(delayedCheckWhat);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        AlbumPicker.launch(this, 101);
    }

    public synchronized void showFragment(int tabType) {
        currentTab = tabType;
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A null field is filled from a fragment already in the FragmentManager under its tag,
            // so that instance is reused instead of adding a second one.
            if (homeFragment == null) {
                Fragment existing = getSupportFragmentManager().findFragmentByTag(Strings.decode("", ""));
                if (existing instanceof HomeFragment) {
                    homeFragment = (HomeFragment) existing;
                }
            }
            if (cameraFragment == null) {
                Fragment existing = getSupportFragmentManager().findFragmentByTag(Strings.decode("", ""));
                if (existing instanceof CameraScanFragment) {
                    cameraFragment = (CameraScanFragment) existing;
                }
            }
            if (historyFragment == null) {
                Fragment existing = getSupportFragmentManager().findFragmentByTag(Strings.decode("", ""));
                if (existing instanceof ScanTabsFragment) {
                    historyFragment = (ScanTabsFragment) existing;
                }
            }
            if (settingsFragment == null) {
                Fragment existing = getSupportFragmentManager().findFragmentByTag(Strings.decode("", ""));
                if (existing instanceof SettingsFragment) {
                    settingsFragment = (SettingsFragment) existing;
                }
            }
            if (createFragment == null) {
                Fragment existing = getSupportFragmentManager().findFragmentByTag(Strings.decode("", ""));
                if (existing instanceof CreateMenuFragment) {
                    createFragment = (CreateMenuFragment) existing;
                }
            }
            // Hiding every known fragment first leaves only the target visible after commit.
            if (homeFragment != null) {
                transaction.hide(homeFragment);
            }
            if (cameraFragment != null) {
                transaction.hide(cameraFragment);
            }
            if (historyFragment != null) {
                transaction.hide(historyFragment);
            }
            if (settingsFragment != null) {
                transaction.hide(settingsFragment);
            }
            if (createFragment != null) {
                transaction.hide(createFragment);
            }
            switch (tabType) {
                case -1:
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                        transaction.add(ViewIds.fragmentContainer, homeFragment, Strings.decode("", ""));
                    } else {
                        transaction.show(homeFragment);
                    }
                    break;
                case 1:
                    // Without the permission, nothing is shown until onGranted posts
                    // showFragment(1) or a denial shows tab -1.
                    if (hasCameraPermission) {
                        if (cameraFragment == null) {
                            cameraFragment = new CameraScanFragment();
                            transaction.add(ViewIds.fragmentContainer, cameraFragment, Strings.decode("", ""));
                        } else {
                            transaction.show(cameraFragment);
                        }
                    } else {
                        requestCameraPermission();
                    }
                    break;
                case 2:
                    if (historyFragment == null) {
                        historyFragment = new ScanTabsFragment();
                        transaction.add(ViewIds.fragmentContainer, historyFragment, Strings.decode("", ""));
                    } else {
                        transaction.show(historyFragment);
                    }
                    // Opening history clears the red-dot count to -1 and hides the badge. onResume
                    // keeps it hidden until the count becomes 1 again.
                    try {
                        if (AppSettings.getHistoryRedDotCount() != -1) {
                            AppSettings.setHistoryRedDotCount(getAppContext(), -1);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    badgeView.setVisibility(View.INVISIBLE);
                    break;
                // Although default comes before case 4, it only catches codes that have no case of
                // their own. So 3 and unknown codes open settings, and 4 still reaches its own
                // case.
                default:
                    if (settingsFragment == null) {
                        settingsFragment = new SettingsFragment();
                        transaction.add(ViewIds.fragmentContainer, settingsFragment, Strings.decode("", ""));
                    } else {
                        transaction.show(settingsFragment);
                    }
                    break;
                case 4:
                    if (createFragment == null) {
                        createFragment = new CreateMenuFragment();
                        transaction.add(ViewIds.fragmentContainer, createFragment, Strings.decode("", ""));
                    } else {
                        transaction.show(createFragment);
                    }
                    break;
            }
            // commit schedules the transaction. Any exception is logged, and currentTab keeps the
            // code set at the top of this method.
            transaction.commit();
        } catch (Exception e1) {
            ErrorLogger.log(e1);
        }
    }
}
