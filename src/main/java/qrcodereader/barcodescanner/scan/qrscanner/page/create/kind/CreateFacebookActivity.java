/*
 * Builds a FacebookContent from one text field. Two type toggles change the highlight and the
 * input hint, and a tappable suggestion is fed by TextListener. Each resume registers
 * onUrlDetected, which stores the received text in detectedUrl and puts it in the suggestion view.
 * updateSuggestion then compares it with what is typed to show or hide the suggestion, and runs
 * again on every text change. Tapping the suggestion copies it into the field, and submit is
 * enabled whenever the field is non-blank.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.InfoDialog;
import util.KeyboardUtil;
import util.TextListener;
import util.InputValidator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdBannerManager;
import app.ads.InterstitialAdManager;
import app.qrcreate.BaseCreateActivity;

import res.ColorIds;
import res.DrawableIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;
import res.LayoutIds;
import model.ContentType;
import content.FacebookContent;
import crash.ErrorLogger;
import app.text.TextExtractor;

public class CreateFacebookActivity extends BaseCreateActivity implements View.OnClickListener {
    private EditText input;
    private TextView typeFirst, typeSecond;
    /**
     * These are compile-time constants, which lets selectType use them as switch case labels.
     * onClick maps typeFirst to 1 and typeSecond to 2.
     */
    private final int typeOne = 1;
    private final int typeTwo = 2;

    private ImageView suggestionIcon;
    private TextView suggestionView;

    /**
     * Last text from TextListener, null until the first callback. updateSuggestion reads it for
     * the length and prefix checks.
     */
    private String detectedUrl;

    private void onUrlDetected(String detectedUrl) {
        this.detectedUrl = detectedUrl;
        // The text is stored before this check. When it already equals the input, the suggestion
        // view keeps its old text and visibility.
        if (detectedUrl != null && detectedUrl.equals(input.getText().toString())) {
            return;
        }
        suggestionView.setText(this.detectedUrl);
        updateSuggestion();
    }

    /**
     * Both labels are first reset to the decoded colors. The chosen one then gets the selected
     * background, text color and its own hint. Any other value leaves both reset and the hint
     * unchanged.
     */
    private void selectType(int chosenType) {
        //Reset both types colors
        typeFirst.setBackgroundColor(Color.parseColor(Strings.decode("", "")));
        typeFirst.setTextColor(Color.parseColor(Strings.decode("", "")));
        typeSecond.setBackgroundColor(Color.parseColor(Strings.decode("", "")));
        typeSecond.setTextColor(Color.parseColor(Strings.decode("", "")));

        switch (chosenType) {
            case typeOne:
                typeFirst.setBackgroundResource(DrawableIds.selectedTypeBackground);
                typeFirst.setTextColor(getResources().getColor(ColorIds.selectedTypeText));
                input.setHint(getString(StringIds.typeFirstHint));
                break;
            case typeTwo:
                typeSecond.setBackgroundResource(DrawableIds.selectedTypeBackground);
                typeSecond.setTextColor(getResources().getColor(ColorIds.selectedTypeText));
                input.setHint(getString(StringIds.typeSecondHint));
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateFacebookActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the visibility of the suggestion icon and text through up to four checks, returning at
     * the first that applies. Any exception is logged instead of thrown.
     */
    private void updateSuggestion() {
        try {
            if ((input == null) || (input.getText() == null)) {
                return;
            }
            //Hide the suggestion once the input is as long as the detected text
            if (input.getText().toString().length() >= detectedUrl.length()) {
                suggestionIcon.setVisibility(View.GONE);
                suggestionView.setVisibility(View.GONE);
                return;
            }

            // With an empty field, the suggestion is shown only if the detected text contains the
            // decoded marker.
            if (input.getText().toString().length() == 0&&detectedUrl.contains(Strings.decode("", ""))) {
                suggestionIcon.setVisibility(View.VISIBLE);
                suggestionView.setVisibility(View.VISIBLE);
                return;
            }

            //Show the suggestion while the entered value matches the start of the detected text
            if (input.getText().toString().length() > 0&&detectedUrl.contains(Strings.decode("", ""))) {
                // Example: 4 typed characters are compared with the first 4 of the detected text,
                // ignoring case, so "ABcd" matches a detected text that starts with "abcd".
                String detectedUrlNeeded = detectedUrl.substring(0, input.getText().toString().length());
                if (detectedUrlNeeded.equalsIgnoreCase(input.getText().toString())) {
                    suggestionIcon.setVisibility(View.VISIBLE);
                    suggestionView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Reached when the marker is missing or the prefix does not match.
            suggestionIcon.setVisibility(View.GONE);
            suggestionView.setVisibility(View.GONE);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void persistData() {
        //Just save input value into FacebookContent object
        result = new FacebookContent(TextExtractor.extract(input));
        result.setDisplayContent(firstNonBlank(TextExtractor.extract(input)));

        openResult();
    }

    @Override
    public void onInfoRequested() {
        super.onInfoRequested();
        InfoDialog.show(CreateFacebookActivity.this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == ViewIds.typeFirst) {
            selectType(typeOne);
        } else if (viewId == ViewIds.typeSecond) {
            selectType(typeTwo);
        } else if (viewId == ViewIds.suggestionIcon || viewId == ViewIds.suggestionText) {
            // setText fires onTextChanged. The input now has the suggestion's full length, so
            // updateSuggestion hides the icon and text there.
            input.setText(suggestionView.getText());
            input.setSelection(suggestionView.getText().length());
            suggestionView.setVisibility(View.GONE);
            suggestionView.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(input);
        //Listen for clipboard content
        TextListener.listen(CreateFacebookActivity.this, this::onUrlDetected);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // The suggestion is refreshed before validity on every change, including changes made by
        // setText.
        updateSuggestion();

        if (!InputValidator.isBlank(s.toString())) {
            setValid(true);
        } else {
            setValid(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityCreateFacebook;
    }

    @Override
    protected void initData() {
        super.initData();
        AdBannerManager.getInstance().loadAd(CreateFacebookActivity.this);

        InterstitialAdManager.getInstance().loadAd(CreateFacebookActivity.this);

        applyType(ContentType.Facebook);
        // The hint is shown after the content type is applied.
        showHint();
    }

    @Override
    protected void initViews() {
        //connect or setup views
        input = findViewById(ViewIds.textInput);
        typeFirst = findViewById(ViewIds.typeFirst);
        typeSecond = findViewById(ViewIds.typeSecond);
        suggestionIcon = findViewById(ViewIds.suggestionIcon);
        suggestionView = findViewById(ViewIds.suggestionText);

        typeFirst.setOnClickListener(this);
        typeSecond.setOnClickListener(this);

        input.addTextChangedListener(this);
        suggestionView.setOnClickListener(this);

        suggestionIcon.setOnClickListener(this);
    }
}
