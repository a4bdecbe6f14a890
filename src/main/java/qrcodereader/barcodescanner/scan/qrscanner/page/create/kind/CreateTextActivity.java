/*
 * Builds a free-text create screen for ContentType.Text. It has a live character counter, a clear
 * button, and a suggestion row fed by a TextListener callback registered on each resume. Each edit
 * updates the counter, the suggestion row, the clear button and validity. Tapping the suggestion
 * copies it into the field and updates the counter directly. persistData builds TextData from the
 * field.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.InputValidator;
import util.KeyboardUtil;
import util.TextListener;

import res.LayoutIds;
import res.Strings;
import res.ViewIds;

import model.ContentType;
import app.model.TextData;

import app.qrcreate.BaseCreateActivity;

import reporting.ScreenReporter;
import tracking.ScreenTracker;

import crash.ErrorLogger;
import app.text.TextExtractor;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class CreateTextActivity extends BaseCreateActivity implements View.OnClickListener {

    private EditText et_text;
    private TextView tv_length;
    private ImageView img_clear;
    private ImageView img_lock;
    /**
     * Null until the callback fires. updateSuggestionVisibility then throws on it, and the
     * exception is caught and logged.
     */
    private String suggestion;
    private TextView tv_suggestion;

    /**
     * Stores the string but returns before showing it if it already equals the typed text.
     */
    private void setSuggestion(String s) {
        suggestion = s;
        if (suggestion != null && suggestion.equals(et_text.getText().toString())) {
            return;
        }
        tv_suggestion.setText(suggestion);
        updateSuggestionVisibility();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateTextActivity.class));
    }


    /**
     * Shows the row while the suggestion is longer than the input and the input is empty or
     * matches the suggestion's start ignoring case. Unlike similar checks that need a marker
     * substring, this one needs none. For example, "he" against "Hello" shows the row, "hx" hides
     * it, and "Hello" itself hides it because the lengths are equal.
     */
    private void updateSuggestionVisibility() {
        try {
            if (et_text == null || et_text.getText() == null) {
                return;
            }
            // Checked first so the substring below never exceeds the suggestion's length.
            if (et_text.getText().toString().length() >= suggestion.length()) {
                img_lock.setVisibility(View.GONE);
                tv_suggestion.setVisibility(View.GONE);
            } else if (et_text.getText().toString().length() == 0) {
                img_lock.setVisibility(View.VISIBLE);
                tv_suggestion.setVisibility(View.VISIBLE);
            } else if (et_text.getText().toString().length() > 0 && suggestion.substring(0, et_text.getText().toString().length()).equalsIgnoreCase(et_text.getText().toString())) {
                img_lock.setVisibility(View.VISIBLE);
                tv_suggestion.setVisibility(View.VISIBLE);
            } else {
                img_lock.setVisibility(View.GONE);
                tv_suggestion.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_text;
    }

    @Override
    protected void initData() {
        super.initData();
        ScreenTracker.track(this);
        ScreenReporter.report(this);
        applyType(ContentType.Text);
    }

    @Override
    protected void initViews() {
        et_text = findViewById(ViewIds.et_content);
        tv_length = findViewById(ViewIds.tv_length);
        img_clear = findViewById(ViewIds.img_clear);
        img_lock = findViewById(ViewIds.img_lock);
        tv_suggestion = findViewById(ViewIds.tv_suggestion);
        et_text.addTextChangedListener(this);
        img_clear.setOnClickListener(this);
        img_lock.setOnClickListener(this);
        tv_suggestion.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.img_clear) {
            // Clearing fires onTextChanged, which hides the clear button and marks the form
            // invalid. The counter is then set to a configured string.
            et_text.setText("");
            tv_length.setText(Strings.get("", ""));
        } else if (v.getId() == ViewIds.img_lock || v.getId() == ViewIds.tv_suggestion) {
            et_text.setText(tv_suggestion.getText());
            et_text.setSelection(tv_suggestion.getText().length());
            // The counter is set directly to the suggestion's length, matching what the field
            // holds after setText.
            tv_length.setText(String.valueOf(tv_suggestion.getText().length()));
            img_lock.setVisibility(View.GONE);
            tv_suggestion.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(et_text);
        TextListener.listen(this, s -> setSuggestion(s));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // The counter shows the raw character count, including whitespace.
        tv_length.setText(String.valueOf(s.length()));
        updateSuggestionVisibility();
        // The clear button appears only while the text is non-empty according to InputValidator,
        // which is the same condition that makes the form valid.
        if (InputValidator.isEmpty(s.toString())) {
            img_clear.setVisibility(View.GONE);
            setValid(false);
        } else {
            img_clear.setVisibility(View.VISIBLE);
            setValid(true);
        }
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void persistData() {
        // The payload goes through TextExtractor, while the display content uses the raw field
        // text through firstNonBlank.
        result = new TextData(TextExtractor.extract(et_text));
        result.setDisplayContent(firstNonBlank(et_text.getText().toString()));
        openResult();
    }
}
