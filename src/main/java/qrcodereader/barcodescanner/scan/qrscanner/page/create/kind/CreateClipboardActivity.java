/*
 * Lets the user type text, or receive it, and saves it as a ClipboardContent. Each resume shows
 * the keyboard and asks TextListener for text, which goes into the field only if the field is
 * blank. Typing updates a character count, a clear button and the valid state held by
 * BaseCreateActivity.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.KeyboardUtil;
import util.InputValidator;
import util.TextListener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.qrcreate.BaseCreateActivity;

import res.ViewIds;
import res.LayoutIds;
import model.ContentType;
import content.ClipboardContent;
import app.text.TextExtractor;
import app.ads.NativeAdManager;

public class CreateClipboardActivity extends BaseCreateActivity implements View.OnClickListener {
    private EditText input;
    private TextView countView;
    private ImageView clearButton;
    /**
     * Last text delivered by TextListener. It starts empty and is overwritten by each callback,
     * even when the field is not filled.
     */
    private String text = "";

    private void onClipboardText(String text) {
        this.text = text;
        //Fill the field with the received text only while it is blank and differs
        if (InputValidator.isBlank(input.getText().toString()) && !this.text.equals(input.getText().toString())) {
            input.setText(this.text);
            // Moves the cursor to the end. This is skipped for empty text.
            if (this.text.length() > 0) {
                input.setSelection(this.text.length());
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateClipboardActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void persistData() {
        //Create ClipboardContent object from entered value
        result = new ClipboardContent(TextExtractor.extract(input));
        result.setDisplayContent(firstNonBlank(TextExtractor.extract(input)));

        openResult();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        //Clear entered value on close button press
        if (v.getId() == ViewIds.clearButton) {
            // setText fires onTextChanged, which already resets the count and button. They are
            // also set directly here.
            input.setText("");
            countView.setText(String.valueOf(0));
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(input);
        // The listener is registered again on every resume, so new text can arrive each time the
        // screen returns.
        TextListener.listen(CreateClipboardActivity.this, this::onClipboardText);
    }

    @Override
    public void onTextChanged(CharSequence actualText, int start, int before, int count) {
        super.onTextChanged(actualText, start, before, count);

        //Get value length and display it in top right
        countView.setText(String.valueOf(actualText.length()));
        // Text longer than zero that InputValidator.isBlank still reports as blank is hidden again
        // in the else branch. So only non-blank text keeps the clear button visible.
        if (actualText.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        }
        //Take value of entered text and check it for validity
        if (!InputValidator.isBlank(actualText.toString())) {
            setValid(true);
        } else {
            clearButton.setVisibility(View.GONE);
            setValid(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityCreateClipboard;
    }

    @Override
    protected void initData() {
        super.initData();
        NativeAdManager.getInstance().loadAd(CreateClipboardActivity.this);
        applyType(ContentType.Clipboard);
    }

    @Override
    protected void initViews() {
        //Connect or set up views
        input = findViewById(ViewIds.textInput);
        countView = findViewById(ViewIds.charCount);
        clearButton = findViewById(ViewIds.clearButton);

        input.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
    }
}
