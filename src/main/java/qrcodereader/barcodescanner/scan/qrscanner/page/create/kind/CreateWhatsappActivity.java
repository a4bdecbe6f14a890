/*
 * Builds a create screen where a value chosen from a searchable dialog list is placed in front of
 * the typed input. The last choice is kept in PreferenceStore under prefKey, read back in
 * initViews and written in onItemClick. Tapping pickerView opens showPicker, whose adapter calls
 * back into onItemClick, and that call dismisses the dialog held in pickerDialog. Only the typed
 * field decides validity, and persistData concatenates picker and field text into a
 * WhatsappContent before opening the result.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import content.WhatsappContent;

import util.InputValidator;
import util.KeyboardUtil;
import core.PreferenceStore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.ArrayIds;

import model.ContentType;

import app.qrcreate.BaseCreateActivity;
import app.qrcreate.SearchableListAdapter;

import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import java.util.ArrayList;

public class CreateWhatsappActivity extends BaseCreateActivity implements SearchableListAdapter.OnItemClickListener, View.OnClickListener {

    private EditText inputField;
    private TextView pickerView;
    private AlertDialog pickerDialog;
    private String selectedValue;
    /**
     * Preference key for the chosen picker value, so the selection survives relaunching the
     * screen.
     */
    private final String prefKey = Strings.decode("", "");
    /**
     * Filled with values[i] in step with the entries that showPicker adds to the list.
     */
    ArrayList<String> names = new ArrayList<>();
    private boolean isPickerOpen = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, CreateWhatsappActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_create_whatsapp;
    }

    @Override
    protected void initData() {
        super.initData();
        tracking.ScreenTracker.track(this);
        reporting.ScreenReporter.report(this);
        applyType(ContentType.Whatsapp);
    }


    @Override
    protected void initViews() {
        inputField = findViewById(ViewIds.input_field);
        pickerView = findViewById(ViewIds.picker_text);

        // Shows the saved value, or the decoded default when none has been stored yet.
        selectedValue = PreferenceStore.getInstance().getString(prefKey, Strings.decode("", ""));
        pickerView.setText(selectedValue);

        inputField.addTextChangedListener(this);
        pickerView.setOnClickListener(this);
        TextView hint = findViewById(ViewIds.hint_text);
        hint.setText(getString(StringIds.hint_format, getString(StringIds.whatsapp)));
    }

    @Override
    protected void persistData() {
        // The content is picker text followed directly by field text; only the display copy goes
        // through firstNonBlank.
        result = new WhatsappContent(pickerView.getText().toString() + inputField.getText().toString());
        result.setDisplayContent(firstNonBlank(pickerView.getText().toString() + inputField.getText().toString()));
        openResult();
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Builds a fresh dialog and adapter on each call and keeps the dialog in pickerDialog so that
     * onItemClick can close it.
     */
    private void showPicker() {
        isPickerOpen = true;
        // Inflate the custom layout for the RecyclerView
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(LayoutIds.dialog_picker, null);

        // Set up the data for RecyclerView
        ArrayList<String> items = new ArrayList<>();
        String[] values = getResources().getStringArray(ArrayIds.values);
        String[] labels = getResources().getStringArray(ArrayIds.labels);

        // Combine both arrays into the list entries
        for (int i = 0; i < values.length; i++) {
            items.add(values[i] + Strings.decode("", "") + labels[i]);
            names.add(values[i]);
        }

        EditText searchView = view.findViewById(ViewIds.search_field);
        RecyclerView recyclerView = view.findViewById(ViewIds.recycler_view);

        // Set up the adapter and attach it to RecyclerView
        SearchableListAdapter adapter = new SearchableListAdapter(this, this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAppContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Filter the list based on the search query
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each change in the search text re-runs the adapter filter over the list.
                adapter.getFilter().filter(s); // Filter the list; an empty query shows all entries
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(view);
        pickerDialog = dialogBuilder.show();
    }

    @Override
    public void onItemClick(String itemValue) {
        // Saves the chosen item string first, then updates pickerView, so the next initViews
        // restores this choice.
        selectedValue = itemValue;
        PreferenceStore.getInstance().putString(prefKey, selectedValue);
        pickerView.setText(selectedValue);
        // pickerDialog is only set in showPicker, which is the only way the list can be shown.
        pickerDialog.dismiss(); // Close the dialog when an item is selected
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.picker_text) {
            showPicker();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the keyboard on the typed field each time the screen resumes.
        KeyboardUtil.showKeyboard(inputField);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Validity ignores the picker value; blank typed text alone disables saving.
        super.onTextChanged(s, start, before, count);
        if (InputValidator.isBlank(s.toString())) {
            setValid(false);
        } else {
            setValid(true);
        }
    }
}
