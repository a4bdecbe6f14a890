/*
 * Settings page with toggles for scan feedback stored in AppSettings, plus rows for billing, a
 * dialog, a search engine picker, a language list and feedback, and a version line. initData
 * builds the status bar delegate and registers for EventBus messages. initViews reads the stored
 * settings into the switches and binds the rows. onPageResume shows a banner ad and reapplies
 * bottom padding. An ActionEvent of type 3 hides the advanced group and the ad container at
 * runtime, and onDestroy undoes the EventBus registration.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.setting;

import kotlin.Unit;

import app.billing.BillingManager;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;

import dialog.DialogHelper;
import res.MessageIds;

import res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugActivity;
import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.lan.LanguageListActivity;

import app.statusbar.LightStatusBarDelegate;
import app.statusbar.StatusBarDelegate;


import analytics.AnalyticsTracker;
import click.ClickBinder;
import events.ActionEvent;
import crash.ErrorLogger;
import config.AppConfig;
import config.AppSettings;

public class SettingsFragment extends BaseFragment {
    /**
     * Hidden when the user is subscribed, or after an ActionEvent of type 3.
     */
    private Group advancedGroup;
    private LinearLayout adContainer;
    /**
     * Created in initData and read in onPageResume, so initData must have run before the page
     * resumes.
     */
    private StatusBarDelegate statusBarDelegate;
    @Override
    protected int getLayoutId() {
        return LayoutIds.fragmentSettings;
    }

    @Override
    protected void onPageResume() {
        // Banner and status bar handling apply only when the host is MainActivity; the status bar
        // is set only while the agreement is not yet accepted.
        if (this.getActivity() instanceof MainActivity) {
            ((MainActivity)this.getActivity()).showBannerAd(this.adContainer, 3);
            if (!((MainActivity)this.getActivity()).isAgreementAccepted()) {
                this.statusBarDelegate.setStatusBar((MainActivity)this.getActivity());
            }
        }

        // Padding is reapplied on every resume, not only when the views are built.
        this.applyBottomPadding(getRootView());
    }

    @Override
    protected void initData() {
        this.statusBarDelegate = new LightStatusBarDelegate();
        AnalyticsTracker.track(this);
        // Lets onEventMessage receive ActionEvent posts; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews(View view) {
        this.advancedGroup = view.findViewById(ViewIds.advancedGroup);
        this.adContainer = view.findViewById(ViewIds.adContainer);
        // Ad-free builds hide the ad container as soon as the views are bound.
        if (AppConfig.isAdFree()) {
            this.adContainer.setVisibility(View.GONE);
        }

        this.applyBottomPadding(view);

        SwitchCompat vibration = view.findViewById(ViewIds.vibrationSwitch);
        SwitchCompat sound = view.findViewById(ViewIds.soundSwitch);
        SwitchCompat dialog = view.findViewById(ViewIds.dialogSwitch);

        boolean vibrate = AppSettings.getInstance(this.getActivity()).isVibrationEnabled();
        boolean scanSound = AppSettings.getInstance(this.getActivity()).isBeepEnabled();
        boolean autoCopy = AppSettings.getInstance(this.getActivity()).isCopyEnabled();

        // The switches get their stored state before the listeners are attached, so this initial
        // setChecked does not write back to AppSettings.
        vibration.setChecked(vibrate);
        sound.setChecked(scanSound);
        dialog.setChecked(autoCopy);
        vibration.setOnCheckedChangeListener(this::onVibrationChanged);
        sound.setOnCheckedChangeListener(this::onBeepChanged);
        dialog.setOnCheckedChangeListener(this::onCopyChanged);
        // Subscribed users do not see the advanced group.
        if (AppSettings.isSubscribed()) {
            this.advancedGroup.setVisibility(View.GONE);
        }

        TextView linkSetting = view.findViewById(ViewIds.linkSettingText);
        // The link row text is the format string filled with this resolved suffix.
        String suffix = Strings.resolve("", "");
        linkSetting.setText(this.getString(StringIds.linkSettingFormat, suffix));
        ClickBinder.bind((TextView)view.findViewById(ViewIds.linkRow), this::onLinkRowClick);
        ClickBinder.bind(view.findViewById(ViewIds.dialogRow), this::onDialogRowClick);

        // The languageText view shows the current search engine, and tapping languageRow opens the
        // engine picker with it; the language list has its own row below.
        final TextView searchEngineName = (TextView)view.findViewById(ViewIds.languageText);
        searchEngineName.setText(AppSettings.getSearchEngineValue());
        view.findViewById(ViewIds.languageRow).setOnClickListener((v) -> {
            this.onSearchEngineRowClick(searchEngineName, v);
        });
        view.findViewById(ViewIds.languageListRow).setOnClickListener((v) -> {
            this.openLanguageList(v);
        });

        ClickBinder.bind(view.findViewById(ViewIds.feedbackRow), this::onFeedbackClick);

        TextView tvVersion = (TextView)view.findViewById(ViewIds.versionText);
        this.showAppVersion(tvVersion);
    // With debug settings off, a single tap on the version opens the debug screen; with them on,
    // the tap window below opens the ad inspector instead.
    if (!DebugSettings.isDebugEnabled()) {
        tvVersion.setOnClickListener((v) -> {
            this.openDebugScreen(v);
        });
    } else {
        try {
            tvVersion.setOnClickListener(new View.OnClickListener() {
                // times of the last five taps
                final long[] tapTimes = new long[5];
                @Override
                public void onClick(View v) {
                    try {
                        // Shifts the window left and puts the newest tap last, so slot 0 holds the
                        // fifth most recent tap. Example: taps at 10000, 10500, 11000, 11500 and
                        // 12200 ms leave 10000 in slot 0. Since 10000 is at least 12200 - 3000 =
                        // 9200, the inspector opens.
                        System.arraycopy(this.tapTimes, 1, this.tapTimes, 0, this.tapTimes.length - 1);
                        this.tapTimes[this.tapTimes.length - 1] = SystemClock.uptimeMillis();
                        // five taps within three seconds
                        if (this.tapTimes[0] >= SystemClock.uptimeMillis() - 3000L) {
                            // The close callback only logs the result.
                            MobileAds.openAdInspector(SettingsFragment.this.getActivity(), new OnAdInspectorClosedListener() {
                                @Override
                                public void onAdInspectorClosed(AdInspectorError result) {
                                    Log.e(Strings.resolve("", ""), Strings.resolve("", "") + result);
                                }
                            });
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    }

    /**
     * Each switch handler writes its own setting at once; there is no separate save step.
     */
    private void onVibrationChanged(CompoundButton button, boolean checked) {
        AppSettings.getInstance(this.getActivity()).setVibrationEnabled(this.getActivity(), checked);
    }

    private void onBeepChanged(CompoundButton button, boolean checked) {
        AppSettings.getInstance(this.getActivity()).setBeepEnabled(this.getActivity(), checked);
    }

    private void onCopyChanged(CompoundButton button, boolean checked) {
        AppSettings.getInstance(this.getActivity()).setCopyEnabled(this.getActivity(), checked);
    }

    /**
     * Returns Unit to fit ClickBinder.bind, but the value returned is null.
     */
    private Unit onLinkRowClick() {
        BillingManager.queryProductDetails(this.getActivity());
        return null;
    }

    /**
     * Does nothing if the fragment is detached; otherwise it shows the dialog with a title and
     * message color read from resources.
     */
    private Unit onDialogRowClick() {
        FragmentActivity context = this.getActivity();
        if (context != null) {
            String title = this.getResources().getString(MessageIds.dialogTitle);
            int messageColor = this.getResources().getColor(ColorIds.messageColor);
            String message = Strings.resolve("", "");
            DialogHelper.show(context, title, messageColor, message);
        }

        return null;
    }

    /**
     * Offers six engine names and preselects the one equal to the stored value. If none match or
     * the lookup throws, the first entry is preselected. Example: a stored value equal to the
     * third name gives selectedItem 2.
     */
    private void onSearchEngineRowClick(final TextView searchEngineName, View v) {
        if (this.getActivity() != null) {
            try {
                final String[] items = new String[]{Strings.resolve("", ""), Strings.resolve("", ""), Strings.resolve("", ""), Strings.resolve("", ""), Strings.resolve("", ""), Strings.resolve("", "")};
                int selectedItem = 0;
                try {
                    String currentEngine = AppSettings.getSearchEngineValue();

                    for(int i = 0; i < 6; ++i) {
                        if (currentEngine.equals(items[i])) {
                            selectedItem = i;
                            break;
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }

                // Keeps the preselected index inside the six entries, whatever the loop produced.
                if (selectedItem < 0 || selectedItem >= 6) {
                    selectedItem = 0;
                }

                (new AlertDialog.Builder(this.getActivity())).setSingleChoiceItems(items, selectedItem, (dialog, which) -> {
                    this.onSearchEngineSelected(items, searchEngineName, dialog, which);
                }).show();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }

        }
    }

    /**
     * Skipped when the fragment is not attached to an activity.
     */
    private void openLanguageList(View v) {
        if (this.getActivity() != null) {
            LanguageListActivity.Companion.start(this.getActivity());
        }
    }
    /**
     * Saves the chosen name, then reads the setting back so the label shows what was stored.
     */
    private  void onSearchEngineSelected(String[] items, TextView engineName, DialogInterface dialog, int index) {
        AppSettings.setSearchEngine(requireContext(), items[index]);
        engineName.setText(AppSettings.getSearchEngineValue());
        try {
            dialog.dismiss();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Opens feedback with the settings screen as its source.
     */
    private Unit onFeedbackClick() {
        FeedbackActivity.start(this.getActivity(), FeedbackActivity.Source.SETTINGS);
        return null;
    }

    private void openDebugScreen(View v) {
        DebugActivity.launch(this.requireContext());
    }

    /**
     * MAIN thread mode lets the handler change views even when the event is posted from another
     * thread.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMessage(ActionEvent event) {
        // Only type 3 is handled, and other events are ignored; after the views are hidden, the
        // bottom padding is reapplied.
        if (event.type == 3) {
            this.advancedGroup.setVisibility(View.GONE);
            this.adContainer.setVisibility(View.GONE);
            this.applyBottomPadding(this.getRootView());
        }

    }
    /**
     * A null base view, as when the root view is not built yet, is skipped; padding is applied
     * only inside MainActivity.
     */
    private void applyBottomPadding(View baseView) {
        if (baseView != null) {
            View childView = baseView.findViewById(ViewIds.paddingView);
            FragmentActivity activity = this.getActivity();
            if (activity instanceof MainActivity) {
                ((MainActivity)activity).setViewPaddingBottom(childView);
            }

        }
    }

    /**
     * Reads an optional suffix from a properties file in the assets and appends it to the
     * package's versionName. If the asset is missing, the suffix is empty. If the activity is gone
     * or the package lookup fails, the error is logged and the text is left unchanged.
     */
    private void showAppVersion(TextView version) {
        try {
            Properties properties = new Properties();

            try {
                if (this.getActivity() != null) {
                    // try-with-resources closes the asset stream even when loading fails.
                    try (InputStream is = this.getActivity().getAssets().open(Strings.resolve("", ""))) {
                        properties.load(is);
                    }
                }
            } catch (IOException e) {
                ErrorLogger.log(e);
            }

            String flavor = "";
            if (properties.containsKey(Strings.resolve("", ""))) {
                flavor = properties.getProperty(Strings.resolve("", ""));
            }

            PackageManager manager = this.getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getActivity().getPackageName(), 0);
            // Example: versionName 2.1 with suffix b fills the version format with 2.1b.
            version.setText(this.getString(StringIds.versionFormat, info.versionName + flavor));
        } catch (Exception | Error e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Removes the EventBus registration made in initData before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
