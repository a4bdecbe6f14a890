/*
 * Shows a parsed SMS as number, subject and message rows. SEND_SMS opens a prefilled message and
 * DIAL opens the dialler through TelHandler.dialIntent, both for the first number only. Every
 * other action goes to ResultHandler.
 */
package scan.result.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.SMSParsedResult;

import java.util.ArrayList;
import java.util.List;

import action.ResultAction;
import model.ResultItem;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import scan.parse.format.SmsModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

/** An SMS (SMSTO: / sms:): write it in the messaging app, or call the number. */
public final class SmsHandler extends ResultHandler {
    /**
     * The parsed SMS, taken from the model once; rows and intents both read from it.
     */
    private final SMSParsedResult sms;

    public SmsHandler(Activity activity, SmsModel model, HandlerConfig config) {
        super(activity, model, config);
        this.sms = model.getResult();
    }

    @Override
    public List<ResultItem> getItems() {
        List<ResultItem> rows = new ArrayList<>();
        // There is one phone row for each number, through addRows.
        addRows(rows, R.string.row_phone, sms.getNumbers());
        addRow(rows, R.string.row_subject, sms.getSubject());
        addRow(rows, R.string.row_message, sms.getBody());
        return rows;
    }

    @Override
    public ResultAction[] getActions() {
        return new ResultAction[]{ResultAction.SEND_SMS, ResultAction.DIAL, ResultAction.SHARE, ResultAction.COPY};
    }

    @Override
    public void performAction(ResultAction action) {
        // Only the first number is used by both send and dial. It is looked up before the branch,
        // so it is computed even for actions that ignore it.
        String number = AddressBookHandler.first(sms.getNumbers());
        if (action == ResultAction.SEND_SMS) {
            // The number is percent-encoded into an smsto: URI, and the body travels in the
            // sms_body extra that prefills the message text.
            launch(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number)))
                    .putExtra("sms_body", sms.getBody()));
        } else if (action == ResultAction.DIAL) {
            // Dialling reuses the tel: intent from TelHandler, so both handlers build the dial URI
            // the same way.
            launch(TelHandler.dialIntent(number));
        } else {
            super.performAction(action);
        }
    }
}
