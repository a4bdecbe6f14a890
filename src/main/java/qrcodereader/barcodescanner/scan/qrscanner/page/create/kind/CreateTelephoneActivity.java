/*
 * Builds a single-field phone-number create screen for ContentType.Tel. initData runs
 * TamperGuard.verify before tracking. The form is valid while the field is non-empty, and
 * persistData wraps the text in TelephoneData.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.InputValidator;
import util.KeyboardUtil;

import res.LayoutIds;
import res.ViewIds;

import model.ContentType;
import app.model.TelephoneData;

import app.qrcreate.BaseCreateActivity;

import tracking.ScreenTracker;

import app.text.TextExtractor;

import security.TamperGuard;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

public class CreateTelephoneActivity extends BaseCreateActivity {

    private EditText et_phone;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateTelephoneActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_telephone;
    }

    @Override
    protected void initData() {
        super.initData();
        TamperGuard.verify(this);
        ScreenTracker.track(this);
        applyType(ContentType.Tel);
    }

    @Override
    protected void initViews() {
        // The phone number is read from the generic et_content view in this layout.
        et_phone = findViewById(ViewIds.et_content);

        et_phone.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(et_phone);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // Only one field is watched, so the changed text s is the whole field.
        if (InputValidator.isEmpty(s.toString())) {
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
        result = new TelephoneData(TextExtractor.extract(et_phone));
        // The display content uses the raw field text rather than the TextExtractor result used
        // for the payload.
        result.setDisplayContent(firstNonBlank(et_phone.getText().toString()));
        openResult();
    }
}
