/*
 * Builds a YouTube-type creation result from one text field, with three tabs choosing whether the
 * text is stored as a URL, a video or a channel. Tab clicks set selectedType and call selectMode,
 * which restyles the tabs and swaps the input hint; persistData later reads selectedType to pick
 * the SplashExtra setter. While the screen is resumed, a TextListener callback supplies
 * suggestionText, and updateSuggestionVisibility shows it only while the typed text could still be
 * its start. Tapping the suggestion copies it into the field, and each text change reruns the
 * check and sets validity by whether the input is empty.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import model.ContentType;
import app.qrcreate.BaseCreateActivity;
import model.SplashExtra;
import reporting.ScreenReporter;
import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;
import crash.ErrorLogger;
import app.text.TextExtractor;
import tracking.ScreenTracker;
import util.InfoDialog;
import util.InputValidator;
import util.KeyboardUtil;
import util.TextListener;

public class CreateYoutubeActivity extends BaseCreateActivity implements View.OnClickListener {
    private EditText inputField;
    private TextView videoTab;
    private TextView urlTab;
    private TextView channelTab;
    /**
     * Latest text delivered by the TextListener callback registered in onResume; null until the
     * first delivery.
     */
    private String suggestionText;
    private ImageView suggestionIcon;
    private TextView suggestionView;
    /**
     * Tracks the mode chosen through selectMode; persistData reads selectedType instead, so a tab
     * click has to update both.
     */
    private SplashExtra.Mode inputMode;
    /**
     * Codes stored in selectedType; persistData compares against these to choose which SplashExtra
     * setter receives the input.
     */
    private final int modeUrl = 1;
    private final int modeVideo = 2;
    private final int modeChannel = 3;
    /**
     * Video is the default, matching the inputMode set in initViews.
     */
    private int selectedType = modeVideo;


    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_youtube;
    }

    @Override
    protected void initData() {
        super.initData();
        ScreenTracker.track(this);
        ScreenReporter.report(this);
        applyType(ContentType.Youtube);
        showHint();
    }

    @Override
    protected void initViews() {
        inputField = findViewById(ViewIds.input_field);
        videoTab = findViewById(ViewIds.tab_video);
        urlTab = findViewById(ViewIds.tab_url);
        channelTab = findViewById(ViewIds.tab_channel);
        suggestionIcon = findViewById(ViewIds.suggestion_icon);
        suggestionView = findViewById(ViewIds.suggestion_text);
        inputField.addTextChangedListener(this);
        videoTab.setOnClickListener(this);
        urlTab.setOnClickListener(this);
        channelTab.setOnClickListener(this);
        suggestionIcon.setOnClickListener(this);
        suggestionView.setOnClickListener(this);
        // selectMode is not called here, so the initial tab styling and hint come from the layout
        // rather than from the switch in selectMode.
        inputMode = SplashExtra.Mode.VIDEO;
    }

    @Override
    public void onInfoRequested() {
        super.onInfoRequested();
        InfoDialog.show(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Each tab branch sets selectedType for persistData and calls selectMode for styling and
        // hint; neither step reads the other, so their order within a branch does not matter.
        if (viewId == ViewIds.tab_video) {
            selectedType = modeVideo;
            selectMode(SplashExtra.Mode.VIDEO);
        } else if (viewId == ViewIds.tab_url) {
            selectMode(SplashExtra.Mode.URL);
            selectedType = modeUrl;
        } else if (viewId == ViewIds.tab_channel) {
            selectedType = modeChannel;
            selectMode(SplashExtra.Mode.CHANNEL);

        } else if (viewId == ViewIds.suggestion_icon || viewId == ViewIds.suggestion_text) {
            // Copy the suggestion into the input field
            inputField.setText(suggestionView.getText());
            // Places the cursor at the end of the copied suggestion so typing continues after it.
            inputField.setSelection(suggestionView.getText().length());
            suggestionView.setVisibility(View.GONE);
            suggestionView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Raises the keyboard on every resume, not just on first display.
        KeyboardUtil.showKeyboard(inputField);
        // Registers for suggestion text on each resume; the callback stores and shows the text,
        // then hides both views again when the field already holds exactly that text
        // (case-sensitive).
        TextListener.listen(this, text -> {
            suggestionText = text;
            suggestionView.setText(text);
            updateSuggestionVisibility();
            if (suggestionText.equals(inputField.getText().toString())) {
                suggestionView.setVisibility(View.GONE);
                suggestionIcon.setVisibility(View.GONE);
            }
        });
    }

    // Shows the suggestion while the input is empty or still matches its beginning
    private void updateSuggestionVisibility() {
        try {
            if (inputField == null || inputField.getText() == null) {
                return;
            }
            // Input at least as long as the suggestion cannot be a shorter prefix of it, so both
            // views hide; e.g. 12 typed characters against a 12-character suggestion hides it.
            // This check also keeps the substring call below within bounds.
            if (inputField.getText().toString().length() >= suggestionText.length()) {
                suggestionIcon.setVisibility(View.GONE);
                suggestionView.setVisibility(View.GONE);
                return;
            }
            // With an empty field, the suggestion is shown whenever it passes the contains check.
            if ((inputField.getText().toString().length() == 0 && suggestionText.contains(Strings.text("", "")))
                    ||
                    (inputField.getText().toString().length() == 0 && suggestionText.contains(Strings.text("", "")))) {
                suggestionIcon.setVisibility(View.VISIBLE);
                suggestionView.setVisibility(View.VISIBLE);
                return;
            }
            // For non-empty input that passes the contains check, the suggestion's first N
            // characters are compared to the input ignoring case; input "You" against a suggestion
            // starting "you" keeps it visible.
            if (((inputField.getText().toString().length() > 0) && suggestionText.contains(Strings.text("", ""))) ||
                    (inputField.getText().toString().length() > 0 && suggestionText.contains(Strings.text("", "")))) {
                String suggestionPrefix = suggestionText.substring(0, inputField.getText().toString().length());
                if (suggestionPrefix.equalsIgnoreCase(inputField.getText().toString())) {
                    suggestionIcon.setVisibility(View.VISIBLE);
                    suggestionView.setVisibility(View.VISIBLE);
                    return;
                }
            }
            // Reached on a failed contains check or a prefix mismatch, both of which hide the
            // suggestion.
            suggestionIcon.setVisibility(View.GONE);
            suggestionView.setVisibility(View.GONE);
        } catch (Exception e) {
            ErrorLogger.log(e);

        }

    }




    /**
     * Nothing to prepare; the whole result is built in persistData.
     */
    @Override
    protected void prepareData() {
    }

    @Override
    protected void persistData() {
        // Reads the field text, stores it in a new SplashExtra under the setter matching
        // selectedType, sets it as display content, then opens the result.
        String inputText = TextExtractor.extract(inputField);
        result = new SplashExtra();
        if (selectedType == modeUrl) {
            ((SplashExtra) result).setUrl(inputText);
        }else if (selectedType == modeVideo) {
            ((SplashExtra) result).setVideo(inputText);
        }else if (selectedType == modeChannel) {
            ((SplashExtra) result).setChannel(inputText);
        }
        result.setDisplayContent(firstNonBlank(inputText));
        // Called only after result has its content and display text set.
        openResult();
    }

    /**
     * Starts the screen with no extras, so all state begins from the field defaults.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateYoutubeActivity.class));
    }

    /**
     * Runs the suggestion check on every edit, then enables the action when InputValidator reports
     * the text non-empty and disables it otherwise.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        updateSuggestionVisibility();
        if (InputValidator.isEmpty(s.toString())) {
            setValid(false);
        } else {
            setValid(true);
        }
    }

    /**
     * Resets all three tabs to the same colours first, then the switch restyles only the chosen
     * tab and sets the matching hint, so only one tab keeps the selected look.
     */
    private void selectMode(SplashExtra.Mode mode) {
        videoTab.setBackgroundColor(Color.parseColor(Strings.text("", "")));
        videoTab.setTextColor(Color.parseColor(Strings.text("", "")));
        urlTab.setBackgroundColor(Color.parseColor(Strings.text("", "")));
        urlTab.setTextColor(Color.parseColor(Strings.text("", "")));
        channelTab.setBackgroundColor(Color.parseColor(Strings.text("", "")));
        channelTab.setTextColor(Color.parseColor(Strings.text("", "")));
        switch (mode) {
            case VIDEO:
                inputMode = SplashExtra.Mode.VIDEO;
                videoTab.setBackgroundResource(DrawableIds.bg_tab_selected);
                videoTab.setTextColor(getResources().getColor(ColorIds.tab_selected_text));
                inputField.setHint(getString(StringIds.hint_video));
                break;
            case URL:
                inputMode = SplashExtra.Mode.URL;
                urlTab.setBackgroundResource(DrawableIds.bg_tab_selected);
                urlTab.setTextColor(getResources().getColor(ColorIds.tab_selected_text));
                inputField.setHint(getString(StringIds.hint_url));
                break;
            case CHANNEL:
                inputMode = SplashExtra.Mode.CHANNEL;
                channelTab.setBackgroundResource(DrawableIds.bg_tab_selected);
                channelTab.setTextColor(getResources().getColor(ColorIds.tab_selected_text));
                inputField.setHint(getString(StringIds.hint_channel));
                break;
            default:
                break;
        }
    }

}
