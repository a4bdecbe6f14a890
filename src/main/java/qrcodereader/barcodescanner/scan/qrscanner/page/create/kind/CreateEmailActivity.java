/*
 * Collects an address, subject and body and saves them as an EmailContent. The expand button
 * reveals the subject and body with their labels, then hides itself. Submit is enabled once any of
 * the three fields is non-blank. The keyboard opens on the address field on each resume.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.KeyboardUtil;
import util.InputValidator;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.qrcreate.BaseCreateActivity;

import res.StringIds;
import res.Strings;
import res.ViewIds;
import res.LayoutIds;
import model.ContentType;
import content.EmailContent;
import app.text.TextExtractor;
import app.ads.AdBannerManager;
import app.ads.InterstitialAdManager;

public class CreateEmailActivity extends BaseCreateActivity implements View.OnClickListener {
    private EditText addressInput;
    private EditText subjectInput;
    private EditText bodyInput;
    private TextView subjectLabel, bodyLabel;
    private ImageView expandButton;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateEmailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void persistData() {
        //Create email object from entered values
        result = new EmailContent(TextExtractor.extract(addressInput), TextExtractor.extract(subjectInput), TextExtractor.extract(bodyInput));
        // The display text is chosen by firstNonBlank from address, subject and body, in that
        // order.
        result.setDisplayContent(firstNonBlank(TextExtractor.extract(addressInput), TextExtractor.extract(subjectInput), TextExtractor.extract(bodyInput)));

        openResult();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onClick(View v) {
        // Expanding is one-way. Nothing in this class hides the subject or body again.
        if (v.getId() == ViewIds.expandButton) {
            //Hide button and show subject and body on extend request
            expandButton.setVisibility(View.GONE);
            subjectInput.setVisibility(View.VISIBLE);
            subjectLabel.setVisibility(View.VISIBLE);
            bodyInput.setVisibility(View.VISIBLE);
            bodyLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(addressInput);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Subject and body count even while hidden, so text left in them keeps the form valid
        // after the address is cleared.
        if (!InputValidator.isBlank(addressInput.getText().toString())
                || !InputValidator.isBlank(subjectInput.getText().toString())
                || !InputValidator.isBlank(bodyInput.getText().toString())) {
            setValid(true);
        } else {
            setValid(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityCreateEmail;
    }

    @Override
    protected void initData() {
        super.initData();
        AdBannerManager.getInstance().loadAd(CreateEmailActivity.this);
        InterstitialAdManager.getInstance().loadAd(CreateEmailActivity.this);
        applyType(ContentType.Email);
    }

    @Override
    protected void initViews() {
        //Get or initialize views
        addressInput = findViewById(ViewIds.addressInput);
        subjectInput = findViewById(ViewIds.subjectInput);
        bodyInput = findViewById(ViewIds.bodyInput);
        expandButton = findViewById(ViewIds.expandButton);
        subjectLabel = findViewById(ViewIds.subjectLabel);
        bodyLabel = findViewById(ViewIds.bodyLabel);

        addressInput.addTextChangedListener(this);
        subjectInput.addTextChangedListener(this);
        bodyInput.addTextChangedListener(this);
        expandButton.setOnClickListener(this);

        //Strip decoded markers from label texts
        String toReplace1 = Strings.decode("Og==", "rblytrmT");
        String replaceWith1 = "";
        subjectLabel.setText(getString(StringIds.subjectTitle).replace(toReplace1, replaceWith1));

        String toReplace2 = Strings.decode("Og==", "BVSlttIu");
        String replaceWith2 = "";
        bodyLabel.setText(getString(StringIds.bodyTitle).replace(toReplace2, replaceWith2));
    }
}
