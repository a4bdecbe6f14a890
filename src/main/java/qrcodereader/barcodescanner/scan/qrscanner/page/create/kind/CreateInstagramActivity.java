/*
 * Builds the create screen for ContentType.Instagram, which has a single text field, two tab
 * labels, and a suggestion row made of a lock icon and a text view. The tabs only restyle
 * themselves and swap the field's hint. They never change what gets saved. On each resume the
 * screen shows the keyboard and registers a TextListener callback, and the string that callback
 * delivers is offered as a suggestion while it still extends what was typed. Every edit refreshes
 * that row and the form's validity, and persistData wraps the field text in InstagramData before
 * calling openResult.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.InfoDialog;
import util.InputValidator;
import util.KeyboardUtil;
import util.TextListener;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import model.ContentType;
import app.model.InstagramData;

import app.qrcreate.BaseCreateActivity;

import reporting.ScreenReporter;
import tracking.ScreenTracker;

import crash.ErrorLogger;
import app.text.TextExtractor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class CreateInstagramActivity extends BaseCreateActivity implements View.OnClickListener {

    private TextView tv_tab_first, tv_tab_second;
    private EditText et_content;
    private ImageView img_lock;
    /**
     * Last string handed to setSuggestion, which is null until the TextListener callback first
     * fires. updateSuggestionVisibility reads it without a null check.
     */
    private String suggestion;
    private TextView tv_suggestion;

    /**
     * These can be switch case labels because they are final ints with constant initialisers,
     * which makes them constant expressions.
     */
    private final int tab_first = 1, tab_second = 2;

    /**
     * Resets both tabs to the unselected colours and then restyles only the chosen one, so one tab
     * at most looks selected. Any value other than the two ids leaves both tabs reset and keeps
     * the current hint.
     */
    private void selectTab(int tab) {

        tv_tab_first.setBackgroundColor(Color.parseColor(Strings.get("", "")));
        tv_tab_first.setTextColor(Color.parseColor(Strings.get("", "")));
        tv_tab_second.setBackgroundColor(Color.parseColor(Strings.get("", "")));
        tv_tab_second.setTextColor(Color.parseColor(Strings.get("", "")));


        switch (tab) {
            case tab_first:
                tv_tab_first.setBackgroundResource(DrawableIds.bg_tab_selected);
                tv_tab_first.setTextColor(Color.parseColor(Strings.get("", "")));
                // The hint is the only part of the form the tab choice affects. persistData
                // ignores which tab is active.
                et_content.setHint(getString(StringIds.instagram_hint_first));
                break;
            case tab_second:
                tv_tab_second.setBackgroundResource(DrawableIds.bg_tab_selected);
                tv_tab_second.setTextColor(Color.parseColor(Strings.get("", "")));
                et_content.setHint(getString(StringIds.instagram_hint_second));
                break;
        }

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateInstagramActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_instagram;
    }

    @Override
    protected void initData() {
        // The base setup runs first. The screen is then tracked and reported, and the content type
        // is applied before showHint.
        super.initData();
        ScreenTracker.track(this);
        ScreenReporter.report(this);
        applyType(ContentType.Instagram);
        showHint();

    }

    @Override
    protected void initViews() {
        tv_tab_first = findViewById(ViewIds.tv_instagram_tab_first);
        tv_tab_second = findViewById(ViewIds.tv_instagram_tab_second);
        et_content = findViewById(ViewIds.et_content);
        img_lock = findViewById(ViewIds.img_lock);
        tv_suggestion = findViewById(ViewIds.tv_suggestion);
        tv_tab_first.setOnClickListener(this);
        tv_tab_second.setOnClickListener(this);
        // The activity itself is registered as the TextWatcher, so every edit reaches
        // onTextChanged below.
        et_content.addTextChangedListener(this);
        tv_suggestion.setOnClickListener(this);
        img_lock.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tab taps only restyle the tabs. Tapping either the lock icon or the suggestion text
        // copies the suggestion into the field and puts the cursor at its end.
        if (v.getId() == ViewIds.tv_instagram_tab_second) {
            selectTab(tab_second);
        } else if (v.getId() == ViewIds.tv_instagram_tab_first) {
            selectTab(tab_first);
        } else if (v.getId() == ViewIds.img_lock || v.getId() == ViewIds.tv_suggestion) {
            et_content.setText(tv_suggestion.getText());
            // Right after setText the field holds exactly the suggestion text, so this length is a
            // valid end-of-text cursor position.
            et_content.setSelection(tv_suggestion.getText().length());
            tv_suggestion.setVisibility(View.GONE);
            tv_suggestion.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(et_content);
        // The callback is registered again on every resume, and each string it delivers goes to
        // setSuggestion.
        TextListener.listen(this, s -> setSuggestion(s));
    }

    /**
     * Stores the string, then returns early if it already equals the field text, so a suggestion
     * the user has already entered is not shown again.
     */
    private void setSuggestion(String s) {
        suggestion = s;
        if (suggestion != null && suggestion.equals(et_content.getText().toString())) {
            return;
        }
        tv_suggestion.setText(suggestion);
        updateSuggestionVisibility();
    }

    /**
     * Shows the row only while the suggestion is longer than the input, contains a configured
     * marker string, and either the field is empty or the input matches its start ignoring case.
     * For example, if the suggestion has 20 characters and the input is two letters equal to its
     * first two ignoring case, the row shows. With two other letters it hides. Any exception,
     * including the one from a null suggestion, is logged, and the views keep their previous
     * state.
     */
    private void updateSuggestionVisibility() {
        try {
            if (et_content == null || et_content.getText() == null) {
                return;
            }
            // The row hides when the input is at least as long as the suggestion. This check also
            // keeps the substring below within range.
            if (et_content.getText().toString().length() >= suggestion.length()) {
                img_lock.setVisibility(View.GONE);
                tv_suggestion.setVisibility(View.GONE);
            } else if (et_content.getText().toString().length() == 0 && suggestion.contains(Strings.get("", ""))) {
                img_lock.setVisibility(View.VISIBLE);
                tv_suggestion.setVisibility(View.VISIBLE);
            } else if (et_content.getText().toString().length() > 0 && suggestion.contains(Strings.get("", "")) && suggestion.substring(0, et_content.getText().toString().length()).equalsIgnoreCase(et_content.getText().toString())) {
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
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        updateSuggestionVisibility();
        // Validity tracks only whether this field is empty according to InputValidator.
        if (InputValidator.isEmpty(s.toString())) {
            setValid(false);
        } else {
            setValid(true);
        }

    }

    /**
     * Nothing to prepare, because persistData reads the field directly.
     */
    @Override
    protected void prepareData() {

    }

    @Override
    protected void persistData() {
        // result must be assigned before openResult is called. The display content is the same
        // field text passed through firstNonBlank.
        result = new InstagramData(TextExtractor.extract(et_content));
        result.setDisplayContent(firstNonBlank(TextExtractor.extract(et_content)));
        openResult();
    }

    @Override
    public void onInfoRequested() {
        InfoDialog.show(this);
        super.onInfoRequested();
    }
}
