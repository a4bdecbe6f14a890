/*
 * Collects a name, phone and email, and enables submit once any one of them is non-blank. All
 * three are saved as a ContactContent, whose display text is chosen by firstNonBlank in name,
 * phone, email order. The keyboard opens on the name field on each resume, and the header label
 * has the Strings.decode output removed from its title string.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create.kind;

import util.KeyboardUtil;
import util.InputValidator;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.ads.AdBannerManager;
import app.ads.NativeAdManager;
import app.qrcreate.BaseCreateActivity;

import res.StringIds;
import res.Strings;
import res.ViewIds;
import res.LayoutIds;
import model.ContentType;
import content.ContactContent;
import app.text.TextExtractor;

public class CreateContactActivity extends BaseCreateActivity {
    private EditText nameInput;
    private EditText phoneInput;
    private EditText emailInput;

    public static void start(Context context) {
        Intent intent = new Intent(context, CreateContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void persistData() {
        //Save entered values into ContactContent object
        result = new ContactContent(TextExtractor.extract(nameInput), TextExtractor.extract(phoneInput), TextExtractor.extract(emailInput));
        result.setDisplayContent(firstNonBlank(TextExtractor.extract(nameInput), TextExtractor.extract(phoneInput), TextExtractor.extract(emailInput)));

        openResult();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        KeyboardUtil.showKeyboard(nameInput);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // All three fields share this one listener, so a keystroke in any field checks every
        // field, not just the one edited.
        if (!InputValidator.isBlank(nameInput.getText().toString())
                || !InputValidator.isBlank(phoneInput.getText().toString()) ||
                !InputValidator.isBlank(emailInput.getText().toString())) {
            setValid(true);
        } else {
            setValid(false);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityCreateContact;
    }

    @Override
    protected void initData() {
        super.initData();
        AdBannerManager.getInstance().loadAd(CreateContactActivity.this);
        NativeAdManager.getInstance().loadAd(CreateContactActivity.this);
        // Both ad loads run before the content type is applied, after the base setup.
        applyType(ContentType.Contact);
    }

    @Override
    protected void initViews() {
        //Get or set up views
        nameInput = findViewById(ViewIds.nameInput);
        phoneInput = findViewById(ViewIds.phoneInput);
        emailInput = findViewById(ViewIds.contactEmailInput);
        TextView topLabel = findViewById(ViewIds.contactLabel);

        nameInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        emailInput.addTextChangedListener(this);

        //Strip the decoded marker from the label text
        String toReplace = Strings.decode("", "");
        String replaceWith = "";
        topLabel.setText(getString(StringIds.contactTitle).replace(toReplace, replaceWith));
    }
}
