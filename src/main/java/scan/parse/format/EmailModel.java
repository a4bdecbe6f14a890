/*
 * Wraps ZXing's email address result as the EMAIL_ADDRESS kind, shown with ZXing's display text.
 */
package scan.parse.format;

import com.google.zxing.client.result.EmailAddressParsedResult;

import scan.parse.ResultType;

public final class EmailModel extends ZxingModel<EmailAddressParsedResult> {
    public EmailModel(String rawText, EmailAddressParsedResult result) {
        super(ResultType.EMAIL_ADDRESS, rawText, result);
    }
}
