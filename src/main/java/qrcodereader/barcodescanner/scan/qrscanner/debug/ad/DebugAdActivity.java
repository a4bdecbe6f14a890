/*
 * A debug screen that shows the stored ad settings from AdConfig and writes the user's changes
 * back to it. It covers an ads on/off switch, a second switch, two numeric fields, five option
 * groups edited in dialogs and a placement menu of switches. Each group keeps three parallel
 * static arrays: labels, stored values and checked flags. loadSettings turns each stored config
 * string into checked flags, bindViews builds and wires the views from those flags, and each
 * toggle rebuilds a joined string, keeps it in a static field and saves it. Because loadSettings
 * fills the flags that bindViews reads, it must run first, and all this state is static, so it is
 * shared by every instance of the activity.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug.ad;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.ads.AdBannerManager;
import app.billing.DensityUtils;
import res.LayoutIds;
import res.Strings;
import res.ThemeIds;
import res.ViewIds;

public final class DebugAdActivity extends AppCompatActivity {
    /**
     * Holder for the start helper, so callers can open this screen with just a Context.
     */
    public static final Companion companion = new Companion();
    /**
     * Summary views for the five groups; they stay null until bindViews assigns them, which is why
     * updateSummaries checks each one.
     */
    private AppCompatTextView summaryView1, summaryView2, summaryView3, summaryView4, summaryView5;

    /**
     * Builds the summary text by appending each checked label plus a separator, in array order
     * rather than the order they were switched on; it returns an empty string when nothing is
     * checked, and checked must be at least as long as labels.
     */
    private final String joinChecked(String[] labels, boolean[] checked) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            if (checked[i]) {
                s.append(labels[i]).append(Strings.decode("", ""));
            }
        }
        // Drop the trailing comma left by the last appended item.
        if (s.length() > 0 && s.charAt(s.length() - 1) == ',') {
            s.deleteCharAt(s.length() - 1);
        }
        return s.toString();
    }

    /**
     * Keys that tell onDialogItemChecked which selected field a dialog edits; the else-if chain
     * there compares with equals and takes the first key that matches.
     */
    private static final String adKeyGroup1 = Strings.decode("", "");
    private static final String adKeyGroup2 = Strings.decode("", "");
    private static final String adKeyGroup3 = Strings.decode("", "");
    private static final String adKeyGroup4 = Strings.decode("", "");
    private static final String adKeyGroup5 = Strings.decode("", "");
    /**
     * Current stored config string per group; it is static so it outlives the activity, and
     * loadSettings overwrites it from AdConfig.
     */
    private static String selectedGroup1 = Strings.decode("", "");
    private static String selectedGroup2 = Strings.decode("", "");
    private static String selectedGroup3 = Strings.decode("", "");
    private static String selectedGroup4 = Strings.decode("", "");
    private static String selectedGroup5 = Strings.decode("", "");

    /**
     * Labels, values and checked flags are parallel: index i in each refers to the same option, so
     * all three arrays of a group must keep the same length and order.
     */
    private static final String[] labelsGroup1 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
    };
    private static final String[] valuesGroup1 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
    };
    /**
     * These flag arrays are mutable shared state; the dialog switches write straight into the same
     * array objects that loadSettings fills.
     */
    private static boolean[] checkedGroup1 = {
            false, false, false
    };
    private static final String[] labelsGroup2 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
    };
    private static final String[] valuesGroup2 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
    };
    private static boolean[] checkedGroup2 = {
            false, false, false, false, false, false, false
    };
    private static final String[] labelsGroup3 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", "")
    };

    private static final String[] valuesGroup3 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", "")
    };
    private static boolean[] checkedGroup3 = {false, false, false, false};
    private static final String[] labelsGroup4 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", "")
    };

    private static final String[] valuesGroup4 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", "")
    };
    private static boolean[] checkedGroup4 = {false, false, false};
    private static final String[] labelsGroup5 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", "")
    };
    private static final String[] valuesGroup5 = {
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", "")
    };
    private static boolean[] checkedGroup5 = {false, false, false};
    /**
     * The menu has no separate values array: its labels are both shown on screen and matched
     * against or written into the stored placement string.
     */
    private static final String[] labelsMenu = new String[]{
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
            Strings.decode("", ""),
    };
    private static String selectedMenu = Strings.decode("", "");
    private static boolean[] checkedMenu = new boolean[]{
            false, false, false, false, false, false
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the switch panel is shown on this screen; the toolbar is hidden.
        setContentView(LayoutIds.activity_debug_ad);
        findViewById(ViewIds.toolbar).setVisibility(View.GONE);
        findViewById(ViewIds.ll_ad_switches).setVisibility(View.VISIBLE);
        // Flags must be loaded before bindViews, because populateMenu and updateSummaries read
        // them to set the initial switch and summary states.
        loadSettings();
        bindViews();
    }

    /**
     * Saves the enabled flag, shows or hides the settings panel, reloads the flags from storage
     * and refreshes the summaries; menu rows are rebuilt only when ads are turned on, since the
     * panel is hidden otherwise.
     */
    private static final void onAdsToggled(DebugAdActivity activity, View adSettingsScrollView, LinearLayout adSettingsLayout, CompoundButton compoundButton, boolean isChecked) {
        AdConfig.companion.getInstance(activity).setAdEnabled(isChecked);
        adSettingsScrollView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // Reloading here makes the rebuilt menu switches and summaries reflect what AdConfig holds
        // now, not stale static flags.
        activity.loadSettings();
        if (isChecked) {
            activity.populateMenu(adSettingsLayout);
        }
        activity.updateSummaries();
    }

    private static final void onSecondaryToggled(DebugAdActivity activity, CompoundButton compoundButton, boolean isChecked) {
        AdConfig.companion.getInstance(activity).setShowAdOnResume(isChecked);
    }

    /**
     * toLongOrNull yields null for empty, non-numeric or out-of-range text, and the save is then
     * silently skipped; for example "60000" is stored, while "abc" changes nothing.
     */
    private static final void onSaveFirstValue(AppCompatEditText inputOne, DebugAdActivity activity, View view) {
        String text = String.valueOf(inputOne.getText());
        Long lastAdTimestamp = StringsKt.toLongOrNull(text);
        if (lastAdTimestamp != null) {
            AdConfig.companion.getInstance(activity).setLastAdTimestamp(lastAdTimestamp);
        }
    }

    /**
     * Same parse-or-skip rule as the first field, applied to the interval value.
     */
    private static final void onSaveSecondValue(AppCompatEditText inputTwo, DebugAdActivity activity, View view) {
        String text = String.valueOf(inputTwo.getText());
        Long adIntervalTimestamp = StringsKt.toLongOrNull(text);
        if (adIntervalTimestamp != null) {
            AdConfig.companion.getInstance(activity).setAdIntervalTimestamp(adIntervalTimestamp);
        }
    }

    /**
     * Each opener passes one group's key and its three arrays; the dialog then edits those static
     * arrays in place.
     */
    private static final void onOpenGroup1(DebugAdActivity activity, View view) {
        activity.openSelectionDialog(
                adKeyGroup1, labelsGroup1, checkedGroup1, valuesGroup1);
    }

    private static final void onOpenGroup2(DebugAdActivity activity, View view) {
        activity.openSelectionDialog(
                adKeyGroup2, labelsGroup2, checkedGroup2, valuesGroup2);
    }

    private static final void onOpenGroup3(DebugAdActivity activity, View view) {
        activity.openSelectionDialog(
                adKeyGroup3, labelsGroup3, checkedGroup3, valuesGroup3);
    }

    private static final void onOpenGroup4(DebugAdActivity activity, View view) {
        activity.openSelectionDialog(
                adKeyGroup4, labelsGroup4, checkedGroup4, valuesGroup4);
    }

    private static final void onOpenGroup5(DebugAdActivity activity, View view) {
        activity.openSelectionDialog(
                adKeyGroup5, labelsGroup5, checkedGroup5, valuesGroup5);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Launches the screen with a plain intent that carries no extras.
         */
        public final void start(Context context) {
            Intent intent = new Intent(context, DebugAdActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Rebuilds every checked flag from the stored strings with contains, so a value counts as
     * selected if it appears anywhere inside the string.
     */
    public final void loadSettings() {
        selectedGroup1 = AdConfig.companion.getInstance(this).getFullAdConfig();
        selectedGroup2 = AdConfig.companion.getInstance(this).getBannerAdConfig();
        selectedGroup3 = AdConfig.companion.getInstance(this).getNativeBannerAdConfig();
        selectedGroup4 = AdConfig.companion.getInstance(this).getRewardVideoAdConfig();
        selectedGroup5 = AdConfig.companion.getInstance(this).getCardAdConfig();
        selectedMenu = AdConfig.companion.getInstance(this).getAdPlacementConfig();

        for (int i = 0; i < valuesGroup1.length; i++) {
            checkedGroup1[i] = selectedGroup1.contains(valuesGroup1[i]);
        }
        for (int i = 0; i < valuesGroup2.length; i++) {
            checkedGroup2[i] = selectedGroup2.contains(valuesGroup2[i]);
        }
        for (int i = 0; i < valuesGroup3.length; i++) {
            checkedGroup3[i] = selectedGroup3.contains(valuesGroup3[i]);
        }
        for (int i = 0; i < valuesGroup4.length; i++) {
            checkedGroup4[i] = selectedGroup4.contains(valuesGroup4[i]);
        }
        for (int i = 0; i < valuesGroup5.length; i++) {
            checkedGroup5[i] = selectedGroup5.contains(valuesGroup5[i]);
        }
        // The menu flags are matched against the labels themselves, because the menu has no values
        // array.
        for (int i = 0; i < labelsMenu.length; i++) {
            checkedMenu[i] = selectedMenu.contains(labelsMenu[i]);
        }
    }

    /**
     * Looks up the views, sets their initial state from AdConfig and the static flags, then
     * attaches the listeners.
     */
    public final void bindViews() {
        summaryView1 = (AppCompatTextView) findViewById(ViewIds.summary_group1);
        summaryView2 = (AppCompatTextView) findViewById(ViewIds.summary_group2);
        summaryView3 = (AppCompatTextView) findViewById(ViewIds.summary_group3);
        summaryView4 = (AppCompatTextView) findViewById(ViewIds.summary_group4);
        summaryView5 = (AppCompatTextView) findViewById(ViewIds.summary_group5);

        Switch adsSwitch = (Switch) findViewById(ViewIds.switch_ads);
        View adSettingsScrollView = findViewById(ViewIds.ads_settings_scroll);
        LinearLayout adSettingsLayout = (LinearLayout) findViewById(ViewIds.ads_settings_layout);
        adSettingsScrollView.setVisibility(AdConfig.companion.getInstance(this).isAdEnabled() ? View.VISIBLE : View.GONE);
        // The switch state is set before its listener is attached, so this first setChecked does
        // not fire onAdsToggled or save anything.
        adsSwitch.setChecked(AdConfig.companion.getInstance(this).isAdEnabled());

        adsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onAdsToggled(this, adSettingsScrollView, adSettingsLayout, buttonView, isChecked);
        });

        Switch secondarySwitch = (Switch) findViewById(ViewIds.switch_secondary);
        // As with the ads switch, the state is set before the listener, so loading the value does
        // not write it back.
        secondarySwitch.setChecked(AdConfig.companion.getInstance(this).isShowAdOnResume());
        secondarySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onSecondaryToggled(this, buttonView, isChecked));

        AppCompatEditText inputOne = (AppCompatEditText) findViewById(ViewIds.input_one);
        // Shows the stored value as decimal text; the user edits it and presses the matching
        // button to save.
        inputOne.setText(String.valueOf(AdConfig.companion.getInstance(this).getLastAdTimestamp()));
        AppCompatButton saveBtnOne = (AppCompatButton) findViewById(ViewIds.button_save_one);
        saveBtnOne.setOnClickListener(view -> onSaveFirstValue(inputOne, this, view));

        AppCompatEditText inputTwo = (AppCompatEditText) findViewById(ViewIds.input_two);
        inputTwo.setText(String.valueOf(AdConfig.companion.getInstance(this).getAdIntervalTimestamp()));
        AppCompatButton saveBtnTwo = (AppCompatButton) findViewById(ViewIds.button_save_two);
        saveBtnTwo.setOnClickListener(view -> onSaveSecondValue(inputTwo, this, view));

        View placementGroup1 = findViewById(ViewIds.placement_group1);
        placementGroup1.setOnClickListener(view -> onOpenGroup1(this, view));
        View placementGroup2 = findViewById(ViewIds.placement_group2);
        placementGroup2.setOnClickListener(view -> onOpenGroup2(this, view));
        View placementGroup3 = findViewById(ViewIds.placement_group3);
        placementGroup3.setOnClickListener(view -> onOpenGroup3(this, view));
        View placementGroup4 = findViewById(ViewIds.placement_group4);
        placementGroup4.setOnClickListener(view -> onOpenGroup4(this, view));
        View placementGroup5 = findViewById(ViewIds.placement_group5);
        placementGroup5.setOnClickListener(view -> onOpenGroup5(this, view));

        // Builds the menu rows from checkedMenu, which loadSettings has already filled.
        populateMenu(adSettingsLayout);

        updateSummaries();
    }

    /**
     * Clears the layout first so repeated calls from onAdsToggled do not duplicate rows, then adds
     * one row per menu label: a weighted text view that fills the width and a switch at the end.
     */
    private void populateMenu(LinearLayout settingsLayout) {
        settingsLayout.removeAllViews();

        for (int i = 0; i < labelsMenu.length; i++) {
            LinearLayout row = new LinearLayout(this);
            int padding = DensityUtils.INSTANCE.dpToPx(this, 15.0F);
            row.setPadding(0, padding, 0, padding);

            TextView tv = new TextView(this);
            tv.setText(labelsMenu[i]);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            row.addView(tv);

            // The loop index is copied into a local because the lambda can only capture an
            // effectively final variable.
            int index = i;
            Switch switchView = new Switch(this);
            // The initial state is set before the listener is attached, so it does not trigger a
            // save.
            switchView.setChecked(checkedMenu[index]);
            setTheme(ThemeIds.switch_theme);
            switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onMenuItemChecked(index, this, buttonView, isChecked));

            row.addView(switchView);
            settingsLayout.addView(row);
        }
    }

    /**
     * Updates one flag, then rebuilds selectedMenu from every checked label in array order and
     * saves it. For example, with only the second and third flags set, the string lists the second
     * label and then the third, whatever order they were switched on in.
     */
    private static final void onMenuItemChecked(
            int index,
            DebugAdActivity activity,
            CompoundButton buttonView,
            boolean isChecked
    ) {
        checkedMenu[index] = isChecked;
        StringBuilder selected = new StringBuilder(Strings.decode("", ""));

        for (int i = 0; i < labelsMenu.length; i++) {
            if (checkedMenu[i]) {
                selected.append(labelsMenu[i]).append(Strings.decode("", ""));
            }
        }
        // Removes a trailing comma left after the last appended label before the closing text is
        // added.
        if (selected.length() > 0 && selected.charAt(selected.length() - 1) == ',') {
            selected.deleteCharAt(selected.length() - 1);
        }
        selected.append(Strings.decode("", ""));
        selectedMenu = selected.toString();
        activity.saveMenuSelection();
    }

    /**
     * Persists the rebuilt placement string through AdConfig.
     */
    private void saveMenuSelection() {
        AdConfig.companion.getInstance(this).setAdPlacementConfig(this, selectedMenu);
    }

    /**
     * Saves all five group strings together on each call, then calls destroy on the
     * AdBannerManager instance.
     */
    private void applyAdSettings() {
        AdConfig.companion.getInstance(this).saveAdConfigs(this,
                selectedGroup1,
                selectedGroup2,
                selectedGroup3,
                selectedGroup4,
                selectedGroup5);
        AdBannerManager.getInstance().destroy(this);
    }

    /**
     * The null checks allow this to run before bindViews has assigned the summary views.
     */
    private void updateSummaries() {
        if (summaryView1 != null) {
            summaryView1.setText(joinChecked(labelsGroup1, checkedGroup1));
        }

        if (summaryView2 != null) {
            summaryView2.setText(joinChecked(labelsGroup2, checkedGroup2));
        }

        if (summaryView3 != null) {
            summaryView3.setText(joinChecked(labelsGroup3, checkedGroup3));
        }

        if (summaryView4 != null) {
            summaryView4.setText(joinChecked(labelsGroup4, checkedGroup4));
        }

        if (summaryView5 != null) {
            summaryView5.setText(joinChecked(labelsGroup5, checkedGroup5));
        }
    }

    /**
     * Builds a dialog with one row per label, each holding a weighted label and a switch bound to
     * checked at the same index. The dialog has no buttons: each toggle is applied and saved at
     * once, and because checked is a static array, the state stays after the dialog closes.
     */
    private void openSelectionDialog(
            String key,
            String[] labels,
            boolean[] checked,
            String[] values
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is created now and given its content view only after all the rows are built.
        AlertDialog dialog = builder.create();

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        int containerPadding = DensityUtils.INSTANCE.dpToPx(this, 10.0F);
        container.setPadding(
                containerPadding,
                containerPadding,
                containerPadding,
                containerPadding
        );

        for (int i = 0; i < labels.length; i++) {
            LinearLayout row = new LinearLayout(this);
            int rowPadding = DensityUtils.INSTANCE.dpToPx(this, 12.0F);
            row.setPadding(
                    rowPadding,
                    rowPadding,
                    rowPadding,
                    rowPadding
            );
            row.setOrientation(LinearLayout.HORIZONTAL);

            TextView tv = new TextView(this);
            tv.setText(labels[i]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            tv.setLayoutParams(lp);
            row.addView(tv);

            int index = i;
            Switch switchView = new Switch(this);
            // The switch is set from the current flag before its listener is attached, so opening
            // the dialog saves nothing.
            switchView.setChecked(checked[index]);
            setTheme(ThemeIds.switch_theme);
            switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                    onDialogItemChecked(checked, index, values, key, this, buttonView, isChecked));

            row.addView(switchView);
            container.addView(row);
        }

        dialog.setView(container);
        dialog.show();
    }

    /**
     * Updates one flag and rebuilds the group's string from values, not labels, so storage holds
     * values while the summaries show labels. It then routes the string to a selected field by
     * key, refreshes the summaries and saves all groups.
     */
    private static final void onDialogItemChecked(
            boolean[] checked,
            int index,
            String[] values,
            String key,
            DebugAdActivity activity,
            CompoundButton buttonView,
            boolean isChecked
    ) {
        checked[index] = isChecked;
        StringBuilder selected = new StringBuilder(Strings.decode("", ""));
        for (int j = 0; j < values.length; j++) {
            if (checked[j]) {
                selected.append(values[j]).append(Strings.decode("", ""));
            }
        }
        // Trims the trailing comma after the last appended value, mirroring joinChecked and
        // onMenuItemChecked.
        if (selected.length() > 0 && selected.charAt(selected.length() - 1) == ',') {
            selected.deleteCharAt(selected.length() - 1);
        }
        selected.append(Strings.decode("", ""));
        // If the key matches none of the group keys, no field changes, but the summaries and the
        // save below still run.
        if (key.equals(adKeyGroup1)) {
            selectedGroup1 = selected.toString();
        } else if (key.equals(adKeyGroup2)) {
            selectedGroup2 = selected.toString();
        } else if (key.equals(adKeyGroup3)) {
            selectedGroup3 = selected.toString();
        } else if (key.equals(adKeyGroup4)) {
            selectedGroup4 = selected.toString();
        } else if (key.equals(adKeyGroup5)) {
            selectedGroup5 = selected.toString();
        }
        activity.updateSummaries();
        // Saves every group on every toggle, not only the group that changed.
        activity.applyAdSettings();
    }
}
