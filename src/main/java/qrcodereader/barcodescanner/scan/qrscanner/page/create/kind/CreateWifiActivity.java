/*
 * Builds a network-credentials screen with an SSID field, a password field and three security
 * tabs. selectSecurity stores the chosen WifiContent.SecurityType, restyles the tabs, hides the
 * password controls for NONE and recomputes validity. onTextChanged applies the same rule on every
 * edit to either field: the screen is valid when the SSID is non-blank, or, for WPA and WEP, when
 * the password is non-blank. persistData packs the extracted SSID, password and type into
 * WifiContent, showing the SSID as display text or the type name when the SSID is empty.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import content.WifiContent;

import util.InputValidator;
import util.KeyboardUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.text.TextExtractor;

import model.ContentType;

import app.qrcreate.BaseCreateActivity;

import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

public class CreateWifiActivity extends BaseCreateActivity implements View.OnClickListener {

    private EditText ssidField;
    private EditText passwordField;
    private TextView wpaButton;
    private TextView wepButton;
    private TextView noneButton;
    private TextView passwordLabel;
    private ImageView passwordToggle;

    /**
     * Defaults to WPA until selectSecurity is called; both persistData and onTextChanged read it.
     */
    private WifiContent.SecurityType securityType = WifiContent.SecurityType.WPA;

    /**
     * Starts true, so the first toggle switches the field to masked password input.
     */
    private boolean passwordVisible = true;

    /**
     * Flips the flag, then sets the input type: the visible-password variation with a bold
     * typeface, or the password variation, which masks the text; the masked branch leaves the
     * typeface as it was.
     */
    private void togglePasswordVisibility() {
        passwordVisible = !passwordVisible;

        if (passwordVisible) {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordField.setTypeface(Typeface.DEFAULT_BOLD);
            passwordToggle.setImageResource(DrawableIds.ic_password_visible);
        } else {
            passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordToggle.setImageResource(DrawableIds.ic_password_hidden);
        }
        // Move the cursor to the end
        passwordField.setSelection(passwordField.getText().length());
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CreateWifiActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_wifi;
    }

    @Override
    protected void initData() {
        super.initData();
        tracking.ScreenTracker.track(this);
        reporting.ScreenReporter.report(this);
        applyType(ContentType.WiFi);
    }

    @Override
    protected void initViews() {
        ssidField = findViewById(ViewIds.ssid_field);
        passwordField = findViewById(ViewIds.password_field);
        wpaButton = findViewById(ViewIds.wpa_button);
        wepButton = findViewById(ViewIds.wep_button);
        noneButton = findViewById(ViewIds.none_button);
        passwordLabel = findViewById(ViewIds.password_label);
        passwordToggle = findViewById(ViewIds.password_toggle);

        // Both fields share this activity as their watcher, so an edit in either one reaches the
        // same onTextChanged.
        ssidField.addTextChangedListener(this);
        passwordField.addTextChangedListener(this);
        wepButton.setOnClickListener(this);
        wpaButton.setOnClickListener(this);
        noneButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        // hint is the same view as passwordLabel, found again by id; its text is the password
        // label with a decoded fragment removed.
        TextView hint = findViewById(ViewIds.password_label);
        hint.setText(getString(StringIds.password_label).replace(Strings.decode("", ""), ""));
    }

    @Override
    protected void persistData() {
        // Maps the field onto one of three types; any value other than NONE or WEP becomes WPA.
        WifiContent.SecurityType wifiType = securityType == WifiContent.SecurityType.NONE ? WifiContent.SecurityType.NONE
                : securityType == WifiContent.SecurityType.WEP ? WifiContent.SecurityType.WEP : WifiContent.SecurityType.WPA;

        result = new WifiContent(TextExtractor.extract(ssidField),
                TextExtractor.extract(passwordField), wifiType);

        // The display check extracts the SSID again; an empty SSID shows the enum name, e.g. WEP
        // gives "WEP".
        if (TextExtractor.extract(ssidField).isEmpty()) {
            result.setDisplayContent(wifiType.name());
        } else {
            result.setDisplayContent(firstNonBlank(TextExtractor.extract(ssidField)));
        }
        openResult();
    }

    @Override
    protected void prepareData() {

    }


    /**
     * All three tabs are reset and the password controls made visible first, so the switch only
     * has to mark the chosen tab and, for NONE, hide those controls again.
     */
    public void selectSecurity(WifiContent.SecurityType type) {
        securityType = type;

        wpaButton.setBackgroundColor(Color.parseColor(Strings.decode("", "")));
        wpaButton.setTextColor(Color.parseColor(Strings.decode("", "")));
        wepButton.setBackgroundColor(Color.parseColor(Strings.decode("", "")));
        wepButton.setTextColor(Color.parseColor(Strings.decode("", "")));
        noneButton.setBackgroundColor(Color.parseColor(Strings.decode("", "")));
        noneButton.setTextColor(Color.parseColor(Strings.decode("", "")));

        passwordLabel.setVisibility(View.VISIBLE);
        passwordField.setVisibility(View.VISIBLE);
        passwordToggle.setVisibility(View.VISIBLE);

        switch (type) {
            case WPA:
                wpaButton.setBackgroundResource(DrawableIds.selected_tab_background);
                wpaButton.setTextColor(getResources().getColor(ColorIds.selected_text));
                // WPA and WEP accept either a non-blank SSID or a non-blank password, matching the
                // rule in onTextChanged.
                setValid(!InputValidator.isBlank(ssidField.getText().toString()) || !InputValidator.isBlank(passwordField.getText().toString()));
                break;

            case WEP:
                wepButton.setBackgroundResource(DrawableIds.selected_tab_background);
                wepButton.setTextColor(getResources().getColor(ColorIds.selected_text));
                setValid(!InputValidator.isBlank(ssidField.getText().toString()) || !InputValidator.isBlank(passwordField.getText().toString()));
                break;

            case NONE:
                noneButton.setBackgroundResource(DrawableIds.selected_tab_background);
                noneButton.setTextColor(getResources().getColor(ColorIds.selected_text));
                passwordLabel.setVisibility(View.GONE);
                passwordField.setVisibility(View.GONE);
                passwordToggle.setVisibility(View.GONE);
                // With the password hidden for NONE, only the SSID counts toward validity.
                setValid(!InputValidator.isBlank(ssidField.getText().toString()));
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.wpa_button) {
            selectSecurity(WifiContent.SecurityType.WPA);
        } else if (v.getId() == ViewIds.wep_button) {
            selectSecurity(WifiContent.SecurityType.WEP);
        } else if (v.getId() == ViewIds.none_button) {
            selectSecurity(WifiContent.SecurityType.NONE);
        } else if (v.getId() == ViewIds.password_toggle) {
            togglePasswordVisibility();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(ssidField);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Example: with NONE, a blank SSID and password "x" is invalid, because the password is
        // ignored; with WPA the same input is valid.
        if (InputValidator.isBlank(ssidField.getText().toString())
                && (securityType == WifiContent.SecurityType.NONE || InputValidator.isBlank(passwordField.getText().toString()))) {
            setValid(false);
        } else {
            setValid(true);
        }
    }
}
