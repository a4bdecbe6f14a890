/*
 * onCreate inflates the layout, builds the views, and then asks the subclass for a first submit
 * state. initViews builds one check box per reason from the list given to setReasons and keeps the
 * ticked reasons in tick order. It also wires text changes and the submit click. Subclasses supply
 * the configuration, the file provider authority, the submit-state rule, the camera opening and
 * the sending itself.
 */
package feedback;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import model.FeedbackConfig;
import model.ReasonItem;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/**
 * Base of a feedback screen: a back button, one check box per reason, a text field, a photo strip
 * that the subclass fills, and a submit button. Submit hands the text and the ticked reasons to
 * sendFeedback; every text change asks the subclass to update the submit button.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Must be set through setReasons before onCreate builds the check boxes; a later call adds no
     * boxes.
     */
    private ArrayList<ReasonItem> reasons = new ArrayList<>();
    /**
     * Filled and emptied by the check boxes in the order they are ticked.
     */
    private final ArrayList<ReasonItem> selectedReasons = new ArrayList<>();
    /**
     * Null until initViews runs, so getInputEditText and getSubmitView return null before
     * onCreate.
     */
    private EditText inputEditText;
    private View submitView;

    public abstract String getFileProviderAuthority();

    public abstract FeedbackConfig getFeedbackConfig();

    public abstract void updateSubmitState();

    /**
     * content is null when the trimmed text is empty; contact is always null from this class.
     */
    public abstract void sendFeedback(String content, ArrayList<ReasonItem> reasons, Uri contact);

    public abstract void openCamera(FragmentActivity context);

    public void setReasons(ArrayList<ReasonItem> reasons) {
        this.reasons = reasons;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public View getSubmitView() {
        return submitView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
        // Runs after initViews, so the subclass can already reach getInputEditText and
        // getSubmitView.
        updateSubmitState();
    }

    protected void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        LinearLayout reasonList = findViewById(R.id.ll_reasons);
        for (ReasonItem reason : reasons) {
            CheckBox box = new CheckBox(this);
            box.setText(reason.getText());
            // Each listener captures its own box's reason, so ticking adds exactly that item.
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    selectedReasons.add(reason);
                } else {
                    // remove goes by equals and drops only the first match.
                    selectedReasons.remove(reason);
                }
            });
            reasonList.addView(box);
        }
        inputEditText = findViewById(R.id.et_input);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged reacts, once per edit; TextWatcher requires the other two
                // callbacks, which do nothing.
                updateSubmitState();
            }
        });
        submitView = findViewById(R.id.tv_submit);
        submitView.setOnClickListener(v -> {
            // Trimmed, so text of spaces alone counts as none, e.g. "  " is sent as null.
            String text = inputEditText.getText().toString().trim();
            // A copy, so later ticks do not change the list sendFeedback received.
            sendFeedback(text.isEmpty() ? null : text, new ArrayList<>(selectedReasons), null);
        });
    }
}
