/*
 * A debug screen for viewing and editing the ad key lists stored in AdConfig. initViews binds a
 * checkbox and four text fields, then populateFields fills them from the stored config. Toggling
 * the checkbox writes the ad-enabled flag at once. Apply saves the field texts and reset saves
 * fixed default lists; both pass the stored reward video list back unchanged and then refresh the
 * fields. Launcher starts the screen from a given context.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import base.BaseActivity;

import kotlin.Unit;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.debug.ad.AdConfig;

import app.text.TextExtractor;

public final class DebugAdActivity extends BaseActivity {
    /**
     * A single shared entry point; the private Launcher constructor leaves this as the only
     * instance.
     */
    public static final Launcher launcher = new Launcher();
    private CheckBox debugAdCheckBox;
    private EditText mainBannerInput;
    private EditText nativeBannerInput;
    private EditText exitBannerInput;
    private EditText interstitialInput;

    /**
     * Writes the flag straight to AdConfig on every toggle, without waiting for apply.
     */
    private static final void onDebugAdToggled(CompoundButton button, boolean isChecked) {
        AdConfig.from(button.getContext()).setAdEnabled(isChecked);
    }

    public final void populateFields() {
        if (debugAdCheckBox != null) {
            // On the first fill this runs before any listener is attached, so loading the stored
            // value does not write it back.
            debugAdCheckBox.setChecked(AdConfig.from(this).isAdEnabled());
        }
        if (debugAdCheckBox != null) {
            debugAdCheckBox.setOnCheckedChangeListener((button, isChecked) -> onDebugAdToggled(button, isChecked));
        }
        if (mainBannerInput != null) {
            mainBannerInput.setText(AdConfig.from(this).getBannerAdConfig());
        }
        if (nativeBannerInput != null) {
            nativeBannerInput.setText(AdConfig.from(this).getNativeBannerAdConfig());
        }
        if (exitBannerInput != null) {
            exitBannerInput.setText(AdConfig.from(this).getCardAdConfig());
        }
        if (interstitialInput != null) {
            interstitialInput.setText(AdConfig.from(this).getFullAdConfig());
        }
    }

    public final void apply(View view) {
        // The exit list is the config's card list (the fifth value, read back by getCardAdConfig).
        AdConfig.from(this).saveAdConfigs(this, TextExtractor.extract(interstitialInput), TextExtractor.extract(mainBannerInput),
                TextExtractor.extract(nativeBannerInput), AdConfig.from(this).getRewardVideoAdConfig(), TextExtractor.extract(exitBannerInput));
        // Re-reads from AdConfig so the fields show what was actually stored.
        populateFields();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here; every other item goes to the base class.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    // Restores the default ad key lists.
    public final void reset(View view) {
        // The exit (card) default reuses the native banner default list, and the reward video list
        // is left as stored.
        AdConfig.from(this).saveAdConfigs(this, "[\"a-i-h\",\"a-i-m\",\"a-i-r\"]", "[\"a-b-h\",\"a-b-m\",\"a-b-r\"]",
                "[\"a-n-h\",\"a-n-m\",\"a-n-r\"]", AdConfig.from(this).getRewardVideoAdConfig(), "[\"a-n-h\",\"a-n-m\",\"a-n-r\"]");
        populateFields();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_ad;
    }

    @Override
    protected void initData() {
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initViews() {
        // The key-list section is shown unconditionally on this screen.
        findViewById(R.id.ll_ad_ids).setVisibility(View.VISIBLE);
        debugAdCheckBox = findViewById(R.id.cb_is_debug_ad);
        mainBannerInput = findViewById(R.id.et_main_banner);
        nativeBannerInput = findViewById(R.id.et_result_nativeBanner);
        exitBannerInput = findViewById(R.id.et_exit);
        interstitialInput = findViewById(R.id.et_interstitial);
        // Must run after the lookups above, since populateFields skips any field that is still
        // null.
        populateFields();
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Returns null when there is no context to start from, and Unit.INSTANCE once the start
         * has been requested.
         */
        public final Unit launch(Context context) {
            if (context == null) {
                return null;
            }
            context.startActivity(new Intent(context, DebugAdActivity.class));
            return Unit.INSTANCE;
        }
    }
}
