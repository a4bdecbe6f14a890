/*
 * Runs a ResultFetcher lookup for a parsed scan and turns its callback into event bus posts for
 * subscribers.
 */
package qrcodereader.barcodescanner.scan.qrscanner.qrcode.result.event;

import android.content.Context;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import lookup.ResultFetcher;
import qrcodereader.barcodescanner.scan.qrscanner.util.event.MoreInfoEvent;
import scan.parse.ParsedResult;
import scan.parse.ResultType;

/**
 * Asks the scan-info lookup about a result and posts what it answers: MoreInfoEvent with the data, or
 * PromptEvent when a product or book scan has nothing more.
 */
public final class ScanEventPublisher {
    private ScanEventPublisher() {
    }

    public static void publish(ParsedResult result, Context context) {
        ResultFetcher.fetch(result, (title, data) -> {
            // TextUtils.isEmpty treats null and empty alike. Non-empty data always wins. A title
            // with no data posts nothing, and an empty answer for types other than PRODUCT or ISBN
            // also posts nothing.
            if (!TextUtils.isEmpty(data)) {
                EventBus.getDefault().post(new MoreInfoEvent(data));
            } else if (TextUtils.isEmpty(title) && (result.getType() == ResultType.PRODUCT || result.getType() == ResultType.ISBN)) {
                EventBus.getDefault().post(new PromptEvent());
            }
        });
    }
}
