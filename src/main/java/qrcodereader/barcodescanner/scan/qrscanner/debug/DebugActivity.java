/*
 * Serves as a debug hub screen. Its switches persist the debug-mode and scan-lib flags through
 * DebugSettings, and its buttons open the other debug screens, cancel purchases, run debug actions
 * or initialize ads. BaseActivity drives setup through getLayoutId, initViews and initData, which
 * this class overrides to supply the layout, set up the toolbar and wire the switches. Each switch
 * reads its stored value and writes every change back, so the screen keeps no state of its own.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug;

import kotlin.Unit;


import android.content.Context;
import android.content.Intent;
import android.icu.util.TimeZone;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import ads.init.AdsInitializer;
import base.BaseActivity;
import app.billing.BillingManager;
import app.ads2.AdShowGate;
import res.LayoutIds;
import res.Strings;
import res.ViewIds;
import tools.DebugActions;

import java.util.Locale;

import qrcodereader.barcodescanner.scan.qrscanner.debug.ad.DebugAdActivity;
import qrcodereader.barcodescanner.scan.qrscanner.util.debug.DebugConfigActivity;

public final class DebugActivity extends BaseActivity {
    public static final Companion companion = new Companion();

    /**
     * DebugScanLibActivity checks this flag through isMasterEnabled, so turning it off disables
     * the scan option boxes there.
     */
    private static final void onDebugModeChanged(CompoundButton compoundButton, boolean isChecked) {
        DebugSettings.companion.saveDebugEnabled(isChecked);
    }

    private static final void onDebugActionClicked(DebugActivity debugActivity, View view) {
        DebugActions.run();
        // The toast is shown only after DebugActions.run returns, so it does not appear if the run
        // throws.
        Toast.makeText(debugActivity, Strings.decode("", ""), Toast.LENGTH_SHORT).show();
    }

    private static final void onScanLibFlagChanged(CompoundButton compoundButton, boolean isChecked) {
        DebugSettings.ScanLibFlag.save(isChecked);
    }

    public static final Unit launch(Context context) {
        return companion.launch(context);
    }

    /**
     * These public handlers take a View, which is the form Android requires for click handlers
     * named in a layout's onClick attribute.
     */
    public final void onCancelIAP(View view) {
        BillingManager.cancelPurchases(this);
    }

    public final void onDebugAd(View view) {
        DebugAdActivity.companion.start(this);
    }

    public final void onDebugAdBidding(View view) {
        AdsInitializer.INSTANCE.initialize(this);
    }

    public final void onDebugDate(View view) {
        DebugDataActivity.launcher.start(this);
    }

    public final void onDebugScanLib(View view) {
        DebugScanLibActivity.companion.launch(this);
    }

    public final void onDebugServer(View view) {
        startActivity(new Intent(this, DebugConfigActivity.class));
    }

    public final void onDebugView(View view) {
        DebugViewActivity.companion.launch(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is treated as a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityDebug;
    }

    @Override
    protected void initViews() {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (!AdShowGate.isAlwaysAllowed()) {
            Locale locale = Locale.getDefault();
            // android.icu.util.TimeZone exists only from API 24 (N), so older devices fall back to
            // java.util.TimeZone for the ID.
            String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? TimeZone.getDefault().getID() : java.util.TimeZone.getDefault().getID();
            Log.e(Strings.decode("", ""), "country = " + locale.getCountry() + " language = " + locale.getLanguage() + " timeZone = " + id);
        }
    }

    @Override
    protected void initData() {
        SwitchCompat switchCompat = (SwitchCompat) findViewById(ViewIds.debugSwitch);
        // The listener is attached before setChecked, so if restoring the stored value changes the
        // switch, onDebugModeChanged fires and writes that same value back.
        switchCompat.setOnCheckedChangeListener((compoundButton, isChecked) -> onDebugModeChanged(compoundButton, isChecked));
        switchCompat.setChecked(DebugSettings.companion.loadDebugEnabled());
        findViewById(ViewIds.debugActionButton).setOnClickListener(view -> onDebugActionClicked(this, view));
        SwitchCompat scanLibSwitch = (SwitchCompat) findViewById(ViewIds.scanLibSwitch);
        // Here the order is reversed: the stored flag is applied before the listener exists, so
        // loading it never causes a save.
        scanLibSwitch.setChecked(DebugSettings.ScanLibFlag.load());
        scanLibSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onScanLibFlagChanged(compoundButton, isChecked));
    }

    public static final class Companion {
        private Companion() {
        }

        public final Unit launch(Context context) {
            Unit result = null;
            // A null context starts nothing and returns null; otherwise the screen is started and
            // Unit.INSTANCE is returned.
            if (context != null) {
                context.startActivity(new Intent(context, DebugActivity.class));
                result = Unit.INSTANCE;
            }
            return result;
        }
    }
}
