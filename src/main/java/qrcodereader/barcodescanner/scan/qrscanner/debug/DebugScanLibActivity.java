/*
 * Edits the scan option flags in DebugSettings.ScanOptionFlags with a master switch and three
 * option check boxes. initData looks up the views, attaches the listeners and restores the master
 * switch, and then updateCheckBoxes reads storage again to decide which boxes are enabled and
 * checked. Changing the master switch saves it and refreshes the boxes, so they follow the
 * effective master state, which also needs debug mode on.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug;

import kotlin.Unit;


import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;
import res.LayoutIds;
import res.ViewIds;

public final class DebugScanLibActivity extends BaseActivity {
    public static final Companion companion = new Companion();
    /**
     * These are filled in initData and read by updateCheckBoxes; each is null-checked because
     * findViewById returns null for an id that is not in the layout.
     */
    private SwitchCompat masterSwitch;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private CheckBox thirdCheckBox;

    /**
     * Saves the raw switch state before refreshing. Because isMasterEnabled also needs debug mode,
     * switching this on while debug mode is off still leaves all three boxes disabled.
     */
    private static final void onMasterChanged(DebugScanLibActivity activity, CompoundButton compoundButton, boolean isChecked) {
        DebugSettings.ScanOptionFlags.setMaster(isChecked);
        activity.updateCheckBoxes();
    }

    private static final void onFirstOptionChanged(CompoundButton compoundButton, boolean isChecked) {
        DebugSettings.ScanOptionFlags.setFirstOption(isChecked);
    }

    private static final void onSecondOptionChanged(CompoundButton compoundButton, boolean isChecked) {
        DebugSettings.ScanOptionFlags.setSecondOption(isChecked);
    }

    private static final void onThirdOptionChanged(CompoundButton compoundButton, boolean isChecked) {
    }

    // The option boxes are only editable while the master switch is effective.
    private final void updateCheckBoxes() {
        if (firstCheckBox != null) {
            firstCheckBox.setEnabled(DebugSettings.ScanOptionFlags.isMasterEnabled());
        }
        if (secondCheckBox != null) {
            secondCheckBox.setEnabled(DebugSettings.ScanOptionFlags.isMasterEnabled());
        }
        // The third box is only enabled or disabled; no stored checked state is read for it.
        if (thirdCheckBox != null) {
            thirdCheckBox.setEnabled(DebugSettings.ScanOptionFlags.isMasterEnabled());
        }
        // The option listeners are already attached, so a setChecked that changes a box runs its
        // handler, which writes the loaded value back.
        if (firstCheckBox != null) {
            firstCheckBox.setChecked(DebugSettings.ScanOptionFlags.isFirstOption());
        }
        if (secondCheckBox != null) {
            secondCheckBox.setChecked(DebugSettings.ScanOptionFlags.isSecondOption());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityDebugScanLib;
    }

    @Override
    protected void initViews() {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initData() {
        this.masterSwitch = (SwitchCompat) findViewById(ViewIds.scanOptionSwitch);
        this.firstCheckBox = (CheckBox) findViewById(ViewIds.firstOptionCheckBox);
        this.secondCheckBox = (CheckBox) findViewById(ViewIds.secondOptionCheckBox);
        this.thirdCheckBox = (CheckBox) findViewById(ViewIds.thirdOptionCheckBox);
        // The listeners go on before the master switch is restored, so a change in its state runs
        // onMasterChanged, which saves and refreshes.
        if (masterSwitch != null) {
            masterSwitch.setOnCheckedChangeListener((button, isChecked) -> onMasterChanged(this, button, isChecked));
        }
        if (firstCheckBox != null) {
            firstCheckBox.setOnCheckedChangeListener((button, isChecked) -> onFirstOptionChanged(button, isChecked));
        }
        if (secondCheckBox != null) {
            secondCheckBox.setOnCheckedChangeListener((button, isChecked) -> onSecondOptionChanged(button, isChecked));
        }
        if (thirdCheckBox != null) {
            thirdCheckBox.setOnCheckedChangeListener((button, isChecked) -> onThirdOptionChanged(button, isChecked));
        }
        if (masterSwitch != null) {
            masterSwitch.setChecked(DebugSettings.ScanOptionFlags.isMasterEnabled());
        }
        // This direct call is still needed because setChecked fires no listener when the stored
        // state equals the switch's current state.
        updateCheckBoxes();
    }

    public static final class Companion {
        private Companion() {
        }

        public final Unit launch(Context context) {
            Unit result = null;
            // A null context starts nothing and returns null.
            if (context != null) {
                context.startActivity(new Intent(context, DebugScanLibActivity.class));
                result = Unit.INSTANCE;
            }
            return result;
        }
    }
}
