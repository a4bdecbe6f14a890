/*
 * Shows a scanned contact as labelled rows and builds the add, dial and mail intents from the
 * ZXing address-book result kept at construction; every other action goes to ResultHandler. first
 * and insertContact are package-level helpers the add action builds on.
 */
package scan.result.handler;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.google.zxing.client.result.AddressBookParsedResult;

import java.util.ArrayList;
import java.util.List;

import action.ResultAction;
import model.ResultItem;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import scan.parse.format.AddressBookModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

/** A contact (vCard / MECARD): add it to the contacts, call or mail it. */
public final class AddressBookHandler extends ResultHandler {
    private final AddressBookParsedResult contact;

    public AddressBookHandler(Activity activity, AddressBookModel model, HandlerConfig config) {
        super(activity, model, config);
        this.contact = model.getResult();
    }

    @Override
    public List<ResultItem> getItems() {
        // Rows follow a fixed order and each value of a multi-valued field gets its own row, e.g.
        // two phone numbers give two phone rows.
        List<ResultItem> rows = new ArrayList<>();
        addRows(rows, R.string.row_name, contact.getNames());
        addRows(rows, R.string.row_phone, contact.getPhoneNumbers());
        addRows(rows, R.string.row_email, contact.getEmails());
        addRow(rows, R.string.row_organization, contact.getOrg());
        addRow(rows, R.string.row_job_title, contact.getTitle());
        addRows(rows, R.string.row_address, contact.getAddresses());
        addRows(rows, R.string.row_website, contact.getURLs());
        addRow(rows, R.string.row_note, contact.getNote());
        return rows;
    }

    @Override
    public ResultAction[] getActions() {
        List<ResultAction> actions = new ArrayList<>();
        // Add contact, share and copy are always offered; dial and email only when the first phone
        // or email exists, so a card with only a name gets add, share and copy.
        actions.add(ResultAction.ADD_CONTACT);
        if (first(contact.getPhoneNumbers()) != null) actions.add(ResultAction.DIAL);
        if (first(contact.getEmails()) != null) actions.add(ResultAction.SEND_EMAIL);
        actions.add(ResultAction.SHARE);
        actions.add(ResultAction.COPY);
        return actions.toArray(new ResultAction[0]);
    }

    @Override
    public void performAction(ResultAction action) {
        if (action == ResultAction.ADD_CONTACT) {
            // Only the first name, phone, email and address go into the insert form; further
            // values are left out, and missing ones are passed as null extras.
            launch(insertContact(first(contact.getNames()), first(contact.getPhoneNumbers()),
                    first(contact.getEmails()))
                    .putExtra(ContactsContract.Intents.Insert.COMPANY, contact.getOrg())
                    .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.getTitle())
                    .putExtra(ContactsContract.Intents.Insert.POSTAL, first(contact.getAddresses()))
                    .putExtra(ContactsContract.Intents.Insert.NOTES, contact.getNote()));
        } else if (action == ResultAction.DIAL) {
            launch(TelHandler.dialIntent(first(contact.getPhoneNumbers())));
        } else if (action == ResultAction.SEND_EMAIL) {
            // All email addresses are passed, not just the first.
            launch(EmailHandler.sendIntent(contact.getEmails(), null, null));
        } else {
            super.performAction(action);
        }
    }

    /**
     * Null for a null or empty array, else the first element, which may itself be null or empty.
     */
    static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    /**
     * Opens the system contacts insert screen with name, phone and email prefilled; the caller
     * adds further extras on the returned intent.
     */
    static Intent insertContact(String name, String phone, String email) {
        return new Intent(ContactsContract.Intents.Insert.ACTION)
                .setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email);
    }
}
