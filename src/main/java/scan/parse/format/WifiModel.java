/*
 * Wraps ZXing's Wi-Fi result and exposes its password directly, so callers need not go through
 * getResult.
 */
package scan.parse.format;

import com.google.zxing.client.result.WifiParsedResult;

import scan.parse.ResultType;

public final class WifiModel extends ZxingModel<WifiParsedResult> {
    public WifiModel(String rawText, WifiParsedResult result) {
        super(ResultType.WIFI, rawText, result);
    }

    public String getPassword() {
        return getResult().getPassword();
    }
}
