/*
 * Builds a one-field create screen on top of BaseCreateActivity, filling in the hooks the base
 * class calls: layout, views, data, resume and text changes. On each resume it registers a
 * TextListener callback whose text is stored in sharedText and offered as a tappable suggestion;
 * tapping the suggestion copies it into inputField. Every edit re-runs updateSuggestionVisibility
 * and setValid, so the base class sees a valid state only while the field is not blank. Two tabs
 * swap the input hint, and persistData wraps the extracted input in a TwitterContent before
 * opening the result.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import content.TwitterContent;

import util.InfoDialog;
import util.InputValidator;
import util.KeyboardUtil;
import util.TextListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import crash.ErrorLogger;
import app.text.TextExtractor;

import model.ContentType;

import app.qrcreate.BaseCreateActivity;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

public class CreateTwitterActivity extends BaseCreateActivity implements View.OnClickListener {

    /**
     * Mode codes for selectMode: onClick maps the business tab to 2 and the personal tab to 1, and
     * any other value only resets both tabs.
     */
    private final int modePersonal = 1;
    private final int modeBusiness = 2;
    private TextView personalTab;
    private TextView businessTab;
    private EditText inputField;
    private TextView suggestionView;
    /**
     * Last text delivered through TextListener, null until the first delivery;
     * updateSuggestionVisibility measures the input against it.
     */
    private String sharedText;
    private ImageView suggestionIcon;

    /**
     * TextListener callback: it records the text, then returns early if the text already equals
     * the field content, so no suggestion repeats what is typed. Otherwise it fills the suggestion
     * view and lets updateSuggestionVisibility decide whether it shows.
     */
    private void onSharedTextReceived(String sharedText) {
        this.sharedText = sharedText;
        if (this.sharedText != null && this.sharedText.equals(inputField.getText().toString())) return;
        suggestionView.setText(this.sharedText);
        updateSuggestionVisibility();
    }

    /**
     * Both tabs are set to the unselected colors first, so only the tab restyled in the switch
     * looks selected; the switch also swaps the input hint to match the mode.
     */
    private void selectMode(int mode) {
        personalTab.setBackgroundColor(Color.parseColor(Strings.decode("", "")));
        personalTab.setTextColor(Color.parseColor(Strings.decode("", "")));
        businessTab.setBackgroundColor(Color.parseColor(Strings.decode("", "")));
        businessTab.setTextColor(Color.parseColor(Strings.decode("", "")));

        switch (mode) {
            case modePersonal:
                personalTab.setBackgroundResource(DrawableIds.selected_tab_background);
                personalTab.setTextColor(Color.parseColor(Strings.decode("", "")));
                inputField.setHint(getString(StringIds.hint_personal));
                break;
            case modeBusiness:
                businessTab.setBackgroundResource(DrawableIds.selected_tab_background);
                businessTab.setTextColor(Color.parseColor(Strings.decode("", "")));
                inputField.setHint(getString(StringIds.hint_business));
                break;
        }
    }

    /**
     * Launches this screen from any Context with no extras, so all state comes from the layout and
     * preferences.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CreateTwitterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_twitter;
    }

    @Override
    protected void initData() {
        // Base setup runs before tracking and before applyType tags the screen with
        // ContentType.Twitter; showHint runs last, once the type is set.
        super.initData();
        tracking.ScreenTracker.track(this);
        reporting.ScreenReporter.report(this);
        applyType(ContentType.Twitter);
        showHint();
    }

    @Override
    protected void initViews() {
        // Views must be bound here before onResume or a TextListener callback touches them. The
        // activity is both the click listener for the tabs and suggestion and the text watcher for
        // the field, so those events arrive in onClick and onTextChanged below.
        inputField = findViewById(ViewIds.input_field);
        personalTab = findViewById(ViewIds.personal_tab);
        businessTab = findViewById(ViewIds.business_tab);
        suggestionIcon = findViewById(ViewIds.suggestion_icon);
        suggestionView = findViewById(ViewIds.suggestion_text);
        suggestionView.setOnClickListener(this);
        suggestionIcon.setOnClickListener(this);
        inputField.addTextChangedListener(this);
        personalTab.setOnClickListener(this);
        businessTab.setOnClickListener(this);
    }

    @Override
    protected void persistData() {
        // The stored content comes from TextExtractor, while the display text is the raw field
        // text passed through firstNonBlank; openResult runs last so result is complete when it
        // opens.
        result = new TwitterContent(TextExtractor.extract(inputField));
        result.setDisplayContent(firstNonBlank(inputField.getText().toString()));
        openResult();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onInfoRequested() {
        InfoDialog.show(this);
        super.onInfoRequested();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the suggestion icon and the suggestion text both accept the
        // suggestion.
        if (v.getId() == ViewIds.business_tab) {
            selectMode(modeBusiness);
        } else if (v.getId() == ViewIds.personal_tab) {
            selectMode(modePersonal);
        } else if (v.getId() == ViewIds.suggestion_icon || v.getId() == ViewIds.suggestion_text) {
            // setText fires onTextChanged, so updateSuggestionVisibility then sees input as long
            // as sharedText and hides both the icon and the text; the cursor is placed after the
            // last character.
            inputField.setText(suggestionView.getText());
            inputField.setSelection(suggestionView.getText().length());
            suggestionView.setVisibility(View.GONE);
            suggestionView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reopens the keyboard on the input and registers a fresh callback, so text
        // arriving when the user returns to the screen reaches onSharedTextReceived.
        KeyboardUtil.showKeyboard(inputField);
        TextListener.listen(this, it -> onSharedTextReceived(it));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Suggestion visibility is refreshed on every edit, and validity simply mirrors
        // InputValidator.isBlank on the whole text.
        super.onTextChanged(s, start, before, count);
        updateSuggestionVisibility();
        if (InputValidator.isBlank(s.toString())) {
            setValid(false);
        } else {
            setValid(true);
        }
    }

    /**
     * Chooses visibility from the length and prefix of the input against sharedText; any exception
     * is caught and handed to ErrorLogger, leaving the views as they were.
     */
    private void updateSuggestionVisibility() {
        try {
            if (inputField == null || inputField.getText() == null) {
                return;
            }

            String currentInput = inputField.getText().toString();

            // Hide the suggestion once the input is at least as long as the shared text.
            if (currentInput.length() >= sharedText.length()) {
                suggestionIcon.setVisibility(View.GONE);
                suggestionView.setVisibility(View.GONE);
                return;
            }

            // Show the suggestion while the input is empty.
            if (inputField.getText().toString().length() == 0 && sharedText.contains(Strings.decode("", ""))) {
                suggestionIcon.setVisibility(View.VISIBLE);
                suggestionView.setVisibility(View.VISIBLE);
                return;
            }

            // Show the suggestion while the input is a prefix of the shared text.
            if (inputField.getText().toString().length() > 0
                    && sharedText.contains(Strings.decode("", ""))
                    && sharedText.substring(0, inputField.getText().toString().length()).equalsIgnoreCase(inputField.getText().toString())) {
                suggestionIcon.setVisibility(View.VISIBLE);
                suggestionView.setVisibility(View.VISIBLE);
            } else {
                suggestionIcon.setVisibility(View.GONE);
                suggestionView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
