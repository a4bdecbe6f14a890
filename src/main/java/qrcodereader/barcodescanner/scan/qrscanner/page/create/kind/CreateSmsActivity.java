/*
 * Builds an SMS create screen with a phone field and a message field, both watched by this
 * activity. The form is valid once either field is non-empty. persistData builds SmsData from both
 * fields and calls openResult.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.InputValidator;
import util.KeyboardUtil;

import res.LayoutIds;
import res.ViewIds;

import model.ContentType;
import app.model.SmsData;

import app.qrcreate.BaseCreateActivity;

import tracking.ScreenTracker;
import reporting.ScreenReporter;

import app.text.TextExtractor;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

public class CreateSmsActivity extends BaseCreateActivity {

    /**
     * The view is looked up under ViewIds.et_number in initViews.
     */
    private EditText et_phone;
    private EditText et_text;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateSmsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_sms;
    }

    @Override
    protected void initData() {
        super.initData();
        ScreenTracker.track(this);
        ScreenReporter.report(this);
        applyType(ContentType.Sms);
    }

    @Override
    protected void initViews() {
        et_phone = findViewById(ViewIds.et_number);
        et_text = findViewById(ViewIds.et_message);

        et_phone.addTextChangedListener(this);
        et_text.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a number is already filled in, the keyboard opens on the message field. Otherwise it
        // opens on the phone field.
        if (!InputValidator.isEmpty(et_phone.getText().toString())) {
            KeyboardUtil.showKeyboard(et_text);
        } else {
            KeyboardUtil.showKeyboard(et_phone);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Both fields are re-read on every edit, because either one changing can flip validity.
        if (InputValidator.isEmpty(et_phone.getText().toString())
                && InputValidator.isEmpty(et_text.getText().toString())) {
            setValid(false);
        } else {
            setValid(true);
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void persistData() {
        // The display content is firstNonBlank over the phone text, then the message text.
        result = new SmsData(TextExtractor.extract(et_phone), TextExtractor.extract(et_text));
        result.setDisplayContent(firstNonBlank(TextExtractor.extract(et_phone), TextExtractor.extract(et_text)));
        openResult();
    }
}
