/*
 * A debug screen with one checkbox that mirrors AdConfig's splash-ad flag. initViews reads the
 * current value through a new AdConfig and shows it, and each toggle writes the new value through
 * another new AdConfig built from the application context.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug.ad;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import base.BaseActivity;
import res.LayoutIds;
import res.ViewIds;

public final class DebugAdVungleActivity extends BaseActivity {
    public static final Companion companion = new Companion();

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_debug_ad_vungle;
    }

    @Override
    protected void initViews() {
        CheckBox checkBox = (CheckBox) findViewById(ViewIds.checkbox_vungle);
        // The checkbox is set before its listener is attached, so showing the stored value does
        // not write it back.
        checkBox.setChecked(new AdConfig(getApplicationContext()).isAdEnabledOnSplash());

        checkBox.setOnCheckedChangeListener(
                (buttonView, isChecked) -> onVungleToggled(this, buttonView, isChecked)
        );
    }

    @Override
    protected void initData() {

    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Builds a new AdConfig from the application context on each toggle and stores the checked
     * state as the splash-ad flag.
     */
    private static final void onVungleToggled(DebugAdVungleActivity activity,
                                              CompoundButton buttonView,
                                              boolean isChecked) {
        AdConfig adConfig = new AdConfig(activity.getApplicationContext());
        adConfig.setAdEnabledOnSplash(isChecked);
    }
}
