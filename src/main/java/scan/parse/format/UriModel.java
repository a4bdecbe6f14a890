/*
 * Wraps ZXing's URI result as the URI kind, shown with ZXing's display text.
 */
package scan.parse.format;

import com.google.zxing.client.result.URIParsedResult;

import scan.parse.ResultType;

public final class UriModel extends ZxingModel<URIParsedResult> {
    public UriModel(String rawText, URIParsedResult result) {
        super(ResultType.URI, rawText, result);
    }
}
