/*
 * Shows a phone number as a single link row and offers dial, add contact, share and copy. The
 * static dialIntent builds the tel: intent, and SmsHandler reuses it. Add-contact gets its insert
 * intent from AddressBookHandler with only the phone number set.
 */
package scan.result.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.client.result.TelParsedResult;

import java.util.List;

import action.ResultAction;
import model.ResultItem;
import scan.parse.format.TelModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

/** A phone number: shown as a link that dials it. */
public final class TelHandler extends ResultHandler {
    /**
     * The parsed number, taken from the model once.
     */
    private final TelParsedResult tel;

    public TelHandler(Activity activity, TelModel model, HandlerConfig config) {
        super(activity, model, config);
        this.tel = model.getResult();
    }

    @Override
    public List<ResultItem> getItems() {
        // The row shows the number exactly as parsed.
        return single(ResultItem.LINK, tel.getNumber());
    }

    @Override
    public ResultAction[] getActions() {
        return new ResultAction[]{ResultAction.DIAL, ResultAction.ADD_CONTACT, ResultAction.SHARE, ResultAction.COPY};
    }

    @Override
    public void performAction(ResultAction action) {
        if (action == ResultAction.DIAL) launch(dialIntent(tel.getNumber()));
        else if (action == ResultAction.ADD_CONTACT) launch(AddressBookHandler.insertContact(null, tel.getNumber(), null));
        else super.performAction(action);
    }

    /**
     * The number is percent-encoded into the tel: URI. ACTION_DIAL only fills in the dialler, so
     * the user still has to place the call.
     */
    static Intent dialIntent(String number) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
    }
}
