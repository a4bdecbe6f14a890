/*
 * Wraps ZXing's SMS result as the SMS kind, shown with ZXing's display text.
 */
package scan.parse.format;

import com.google.zxing.client.result.SMSParsedResult;

import scan.parse.ResultType;

public final class SmsModel extends ZxingModel<SMSParsedResult> {
    public SmsModel(String rawText, SMSParsedResult result) {
        super(ResultType.SMS, rawText, result);
    }
}
