/*
 * Wraps ZXing's ISBN result as the ISBN kind, shown with ZXing's display text.
 */
package scan.parse.format;

import com.google.zxing.client.result.ISBNParsedResult;

import scan.parse.ResultType;

public final class IsbnModel extends ZxingModel<ISBNParsedResult> {
    public IsbnModel(String rawText, ISBNParsedResult result) {
        super(ResultType.ISBN, rawText, result);
    }
}
