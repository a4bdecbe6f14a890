/*
 * Shows a parsed e-mail as recipient, subject and message rows, and maps two actions to intents.
 * SEND_EMAIL builds a mailto intent through the static sendIntent. ADD_CONTACT asks
 * AddressBookHandler for a contact insert that carries only the first recipient. Every other
 * action goes to ResultHandler.
 */
package scan.result.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.client.result.EmailAddressParsedResult;

import java.util.ArrayList;
import java.util.List;

import action.ResultAction;
import model.ResultItem;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import scan.parse.format.EmailModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

/** An e-mail (mailto: / MATMSG): write it in the mail app. */
public final class EmailHandler extends ResultHandler {
    /**
     * The parsed e-mail, taken from the model once; rows and intents all read from it.
     */
    private final EmailAddressParsedResult email;

    public EmailHandler(Activity activity, EmailModel model, HandlerConfig config) {
        super(activity, model, config);
        this.email = model.getResult();
    }

    @Override
    public List<ResultItem> getItems() {
        List<ResultItem> rows = new ArrayList<>();
        // There is one row for each recipient address, added through addRows.
        addRows(rows, R.string.row_email, email.getTos());
        addRow(rows, R.string.row_subject, email.getSubject());
        addRow(rows, R.string.row_message, email.getBody());
        return rows;
    }

    @Override
    public ResultAction[] getActions() {
        return new ResultAction[]{ResultAction.SEND_EMAIL, ResultAction.ADD_CONTACT, ResultAction.SHARE, ResultAction.COPY};
    }

    @Override
    public void performAction(ResultAction action) {
        if (action == ResultAction.SEND_EMAIL) {
            launch(sendIntent(email.getTos(), email.getSubject(), email.getBody()));
        } else if (action == ResultAction.ADD_CONTACT) {
            // The contact gets only the first recipient address, with no name and no phone number.
            launch(AddressBookHandler.insertContact(null, null, AddressBookHandler.first(email.getTos())));
        } else {
            super.performAction(action);
        }
    }

    /**
     * Static and package-visible, and it reads no handler state, so it only needs the three values
     * passed in.
     */
    static Intent sendIntent(String[] tos, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
                + (tos == null ? "" : Uri.encode(TextUtils.join(",", tos), "@,"))));
        // Each extra is added only when its value is non-null, so a missing subject or body leaves
        // that extra absent.
        if (tos != null) intent.putExtra(Intent.EXTRA_EMAIL, tos);
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (body != null) intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }
}
