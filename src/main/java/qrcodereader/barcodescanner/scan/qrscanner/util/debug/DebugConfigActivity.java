/*
 * Provides a debug screen with two switches that override the scan library and the user country
 * through DebugSettings, plus buttons that open the PDF dialog or launch the scan result page with
 * fixed sample barcodes. Turning a switch on saves its flag and opens a single-choice list, and
 * picking an item stores the choice, closes the list and redraws both switches from DebugSettings.
 * Turning a switch off only clears its flag.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.debug;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import common.promo.pdf.ui.dialog.PdfDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import convert.ScanResultFactory;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import base.BaseActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;
import crash.ErrorLogger;

public class DebugConfigActivity
        extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private Switch libSwitch;
    private Switch countrySwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_config;
    }

    @Override
    protected void initData() {
        libSwitch = findViewById(R.id.sc_scan_lib);
        countrySwitch = findViewById(R.id.sc_country);
        // Sets the initial switch states before initViews attaches listeners, so loading does not
        // write settings or open a chooser.
        refreshSwitches();
    }

    @Override
    protected void initViews() {
        libSwitch.setOnCheckedChangeListener(this::onScanLibToggled);
        countrySwitch.setOnCheckedChangeListener(this::onCountryToggled);
    }

    /**
     * The flag is saved before the list opens. If the list is closed without a pick, the flag
     * stays on and the previously stored library is kept.
     */
    private void onScanLibToggled(CompoundButton buttonView, boolean isChecked) {
        DebugSettings.setScanLibEnabled(this, isChecked);
        if (isChecked) {
            String[] libraries = new String[]{
                    "GoogleVision",
                    "ZXing",
                    "ZBar"
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // An index of -1 preselects nothing, and a tap applies the choice without a confirm
            // button.
            builder.setSingleChoiceItems(libraries, -1, (d, which) -> onScanLibChosen(libraries, d, which));
            builder.show();
        }
    }

    private void onCountryToggled(CompoundButton buttonView, boolean isChecked) {
        DebugSettings.setCountryEnabled(this, isChecked);
        if (isChecked) {
            String[] countries = new String[]{
                    "印度",
                    "墨西哥",
                    "德国",
                    "日本",
                    "伊拉克",
                    "美国",
                    "香港"
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setSingleChoiceItems(countries, -1, (d, which) -> onCountryChosen(countries, d, which));
            builder.show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        refreshSwitches();
    }

    @SuppressLint("SetTextI18n")
    private void refreshSwitches() {

        // By this point the toggle has already stored the same value, so once the listeners are
        // attached, setChecked sees no change and does not call them again.
        libSwitch.setChecked(DebugSettings.isScanLibEnabled());
        // The label shows the stored library even while the switch is off.
        libSwitch.setText("扫描库：" + DebugSettings.getScanLib());

        countrySwitch.setChecked(DebugSettings.isCountryEnabled());
        countrySwitch.setText("用户国家：" + DebugSettings.getCountry());
    }

    private void onScanLibChosen(String[] choices, DialogInterface dialog, int which) {
        // which indexes the same array that the dialog displayed.
        DebugSettings.setScanLib(this, choices[which]);
        //关闭弹窗
        try {
            // A failed dismiss is only logged, and the switches are still refreshed.
            dialog.dismiss();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        refreshSwitches();
    }

    private void onCountryChosen(String[] choices, DialogInterface dialog, int which) {
        DebugSettings.setCountry(this, choices[which]);
        //关闭弹窗
        try {
            dialog.dismiss();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        refreshSwitches();
    }

    public void showScanGuideDialog(View v) {
    }

    public void showProductGuideDialog(View v) {
    }

    public void showScanFeedbackDialog(View v) {
    }

    public void showFeedbackThanksDialog(View v) {
    }

    public void showPdfDialog(View v) {
        // The callback passed to the dialog does nothing, so the dialog is shown only for display.
        PdfDialog.newInstance(() -> {
        }).show(getSupportFragmentManager());
    }

    public void intentBarcodeResult(View v) {
        // Each launcher builds a ZXing Result from fixed text and a barcode format, with no raw
        // bytes or points. It converts it through ScanResultFactory and opens ScanResultActivity
        // with 1 as its second argument.
        ScanResultActivity.start(this, 1, ScanResultFactory.create(new Result("X00148NLT5", null, null, BarcodeFormat.CODE_128)));
    }

    public void intentBookResult(View v) {
        ScanResultActivity.start(this, 1, ScanResultFactory.create(new Result("9787121315305", null, null, BarcodeFormat.EAN_13)));
    }

    public void intentProductResult(View v) {
        ScanResultActivity.start(this, 1, ScanResultFactory.create(new Result("6901236340288", null, null, BarcodeFormat.EAN_13)));
    }
}
