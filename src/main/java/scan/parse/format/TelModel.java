/*
 * Wraps ZXing's telephone result as the TEL kind, shown with ZXing's display text.
 */
package scan.parse.format;

import com.google.zxing.client.result.TelParsedResult;

import scan.parse.ResultType;

public final class TelModel extends ZxingModel<TelParsedResult> {
    public TelModel(String rawText, TelParsedResult result) {
        super(ResultType.TEL, rawText, result);
    }
}
