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
    private SwitchCompat masterSwitch;
    private CheckBox firstCheckBox;
    private CheckBox secondCheckBox;
    private CheckBox thirdCheckBox;

    private static final void onMasterChanged(DebugScanLibActivity debugScanLibActivity, CompoundButton compoundButton, boolean z) {
        DebugSettings.ScanOptionFlags.setMaster(z);
        debugScanLibActivity.updateCheckBoxes();
    }

    private static final void onFirstOptionChanged(CompoundButton compoundButton, boolean z) {
        DebugSettings.ScanOptionFlags.setFirstOption(z);
    }

    private static final void onSecondOptionChanged(CompoundButton compoundButton, boolean z) {
        DebugSettings.ScanOptionFlags.setSecondOption(z);
    }

    private static final void onThirdOptionChanged(CompoundButton compoundButton, boolean z) {
    }

    // The option boxes are only editable while the master switch is effective.
    private final void updateCheckBoxes() {
        CheckBox checkBox = this.firstCheckBox;
        if (checkBox != null) {
            checkBox.setEnabled(DebugSettings.ScanOptionFlags.isMasterEnabled());
        }
        CheckBox checkBox2 = this.secondCheckBox;
        if (checkBox2 != null) {
            checkBox2.setEnabled(DebugSettings.ScanOptionFlags.isMasterEnabled());
        }
        CheckBox checkBox3 = this.thirdCheckBox;
        if (checkBox3 != null) {
            checkBox3.setEnabled(DebugSettings.ScanOptionFlags.isMasterEnabled());
        }
        CheckBox checkBox4 = this.firstCheckBox;
        if (checkBox4 != null) {
            checkBox4.setChecked(DebugSettings.ScanOptionFlags.isFirstOption());
        }
        CheckBox checkBox5 = this.secondCheckBox;
        if (checkBox5 != null) {
            checkBox5.setChecked(DebugSettings.ScanOptionFlags.isSecondOption());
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
        CompoundButton compoundButton = this.masterSwitch;
        if (compoundButton != null) {
            compoundButton.setOnCheckedChangeListener((compoundButton2, z) -> onMasterChanged(this, compoundButton2, z));
        }
        CompoundButton compoundButton2 = this.firstCheckBox;
        if (compoundButton2 != null) {
            compoundButton2.setOnCheckedChangeListener((compoundButton3, z) -> onFirstOptionChanged(compoundButton3, z));
        }
        CompoundButton compoundButton3 = this.secondCheckBox;
        if (compoundButton3 != null) {
            compoundButton3.setOnCheckedChangeListener((compoundButton4, z) -> onSecondOptionChanged(compoundButton4, z));
        }
        CompoundButton compoundButton4 = this.thirdCheckBox;
        if (compoundButton4 != null) {
            compoundButton4.setOnCheckedChangeListener((compoundButton5, z) -> onThirdOptionChanged(compoundButton5, z));
        }
        SwitchCompat switchCompat = this.masterSwitch;
        if (switchCompat != null) {
            switchCompat.setChecked(DebugSettings.ScanOptionFlags.isMasterEnabled());
        }
        updateCheckBoxes();
    }

    public static final class Companion {
        private Companion() {
        }

        public final Unit launch(Context context) {
            Unit launch = null;
            if (context != null) {
                context.startActivity(new Intent(context, DebugScanLibActivity.class));
                launch = Unit.INSTANCE;
            }
            return launch;
        }
    }
}
