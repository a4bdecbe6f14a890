/*
 * Builds a URL entry screen with a suggestion taken from shared text, two quick-append buttons and
 * a clear button. Text delivered through TextListener is stored in sharedText and offered as a
 * suggestion only when it matches Patterns.WEB_URL. onTextChanged keeps the suggestion visible
 * while the typed text is a shorter, case-insensitive prefix of it, and registers a new callback
 * whenever the input turns blank. The clear button and validity both follow non-blank input, and
 * persistData wraps the raw field text in WebsiteContent.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import content.WebsiteContent;

import util.InputValidator;
import util.KeyboardUtil;
import util.TextListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import model.ContentType;

import app.qrcreate.BaseCreateActivity;

import res.LayoutIds;
import res.Strings;
import res.ViewIds;

public class CreateWebsiteActivity extends BaseCreateActivity implements View.OnClickListener {
    private EditText inputField;
    private ImageView suggestionIcon;
    private TextView suggestionView;
    private ImageView clearButton;
    /**
     * Starts empty rather than null, so the length and substring checks in onTextChanged and
     * onClick work before any text arrives.
     */
    private String sharedText = "";

    // Method to validate a URL
    private boolean isValidUrl(String url) {
        // Null or empty input is rejected before matching; String.matches requires the whole
        // string to fit the pattern, not just a part of it.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.matches(Patterns.WEB_URL.pattern());
    }

    // Handles text delivered when the screen resumes
    private void onSharedTextReceived(String sharedText) {
        // The text is trimmed only for the URL check, and the untrimmed text goes into the
        // suggestion view; nothing here hides the suggestion, so a non-URL leaves the earlier
        // visibility unchanged.
        this.sharedText = sharedText;
        if (this.sharedText != null && this.sharedText.equals(inputField.getText().toString())) return;
        suggestionView.setText(this.sharedText);
        if (isValidUrl(this.sharedText.trim())) {
            suggestionIcon.setVisibility(View.VISIBLE);
            suggestionView.setVisibility(View.VISIBLE);
        }
    }

    // Handles text delivered after the input became blank
    private void onSharedLinkReceived(String sharedText) {
        // Same steps as onSharedTextReceived; this is the callback that onTextChanged registers
        // once the field turns blank.
        this.sharedText = sharedText;
        if (this.sharedText != null && this.sharedText.equals(inputField.getText().toString())) return;
        suggestionView.setText(this.sharedText);
        if (isValidUrl(this.sharedText.trim())) {
            suggestionIcon.setVisibility(View.VISIBLE);
            suggestionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_website;
    }

    @Override
    protected void initData() {
        super.initData();
        reporting.ScreenReporter.report(this);
        tracking.ScreenTracker.track(this);
        applyType(ContentType.Website);
    }

    @Override
    protected void initViews() {
        inputField = findViewById(ViewIds.input_field);
        suggestionIcon = findViewById(ViewIds.suggestion_icon);
        suggestionView = findViewById(ViewIds.suggestion_text);
        clearButton = findViewById(ViewIds.clear_button);
        inputField.addTextChangedListener(this);
        suggestionView.setOnClickListener(this);
        suggestionIcon.setOnClickListener(this);
        // Both append buttons are routed to onClick, where each adds its own decoded suffix to the
        // current text.
        findViewById(ViewIds.append_button_primary).setOnClickListener(this);
        findViewById(ViewIds.append_button_secondary).setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CreateWebsiteActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void persistData() {
        // Content is the untrimmed field text, not passed through TextExtractor; only the display
        // text goes through firstNonBlank.
        result = new WebsiteContent(inputField.getText().toString());
        result.setDisplayContent(firstNonBlank(inputField.getText().toString()));
        openResult();
    }

    @Override
    protected void prepareData() {

    }

    @SuppressLint("")
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.append_button_primary) {
            // setText fires onTextChanged, which refreshes the suggestion, the clear button and
            // validity before the cursor moves to the end.
            inputField.setText(inputField.getText().toString() + Strings.decode("", ""));
            inputField.setSelection(inputField.getText().length());
        } else if (v.getId() == ViewIds.append_button_secondary) {
            inputField.setText(inputField.getText().toString() + Strings.decode("", ""));
            inputField.setSelection(inputField.getText().length());
        } else if (v.getId() == ViewIds.suggestion_text || v.getId() == ViewIds.suggestion_icon) {
            // The accepted suggestion lands in the field through onTextChanged, then both
            // suggestion views are hidden explicitly.
            inputField.setText(suggestionView.getText());
            inputField.setSelection(suggestionView.getText().length());
            suggestionIcon.setVisibility(View.GONE);
            suggestionView.setVisibility(View.GONE);

        } else if (v.getId() == ViewIds.clear_button) {
            // setText("") fires onTextChanged with blank input, which registers
            // onSharedLinkReceived; the clear button is hidden here.
            inputField.setText("");
            clearButton.setVisibility(View.GONE);

            // With the field now empty, the test reduces to substring(0, 0) against "", which is
            // always true, so the suggestion reappears whenever InputValidator accepts sharedText.
            if (inputField.getText().toString().length() <= sharedText.length() && sharedText.trim().substring(0, inputField.getText().toString().length()).equalsIgnoreCase(inputField.getText().toString())) {
                if (InputValidator.isValid(sharedText)) {
                    suggestionView.setText(sharedText);
                    suggestionIcon.setVisibility(View.VISIBLE);
                    suggestionView.setVisibility(View.VISIBLE);
                }
            } else {
                suggestionView.setText(sharedText);
                suggestionIcon.setVisibility(View.GONE);
                suggestionView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(inputField);
        // Each resume opens the keyboard and registers onSharedTextReceived as the TextListener
        // callback.
        TextListener.listen(this, it -> onSharedTextReceived(it));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Starts invalid; blank input returns early, so the clear button and validity steps below
        // run only for text that is non-blank after trimming.
        setValid(false);
        String inputText = s.toString();

        if (InputValidator.isBlank(inputText.trim())) {
            TextListener.listen(this, it -> onSharedLinkReceived(it));
            return;
        } else if (inputText.trim().length() < sharedText.trim().length() &&
                sharedText.trim().substring(0, inputText.trim().length())
                        .equalsIgnoreCase(inputText.trim())) {

            if (InputValidator.isValid(sharedText.trim())) {
                suggestionView.setText(sharedText);
                suggestionIcon.setVisibility(View.VISIBLE);
                suggestionView.setVisibility(View.VISIBLE);
            }
        } else {
            suggestionView.setText(sharedText);
            suggestionIcon.setVisibility(View.GONE);
            suggestionView.setVisibility(View.GONE);
        }

        // For text that reaches this point, the clear button shows and saving is enabled whenever
        // the untrimmed text is not blank.
        if (InputValidator.isBlank(s.toString())) {
            setValid(false);
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            setValid(true);
        }
    }

}
