/*
 * Wraps ZXing's VIN result; unlike the other ZXing kinds it shows only the VIN string, not ZXing's
 * full display text.
 */
package scan.parse.format;

import com.google.zxing.client.result.VINParsedResult;

import scan.parse.ResultType;

public final class VinModel extends ZxingModel<VINParsedResult> {
    public VinModel(String rawText, VINParsedResult result) {
        super(ResultType.VIN, rawText, result);
    }

    @Override
    public String getDisplayResult() {
        return getResult().getVIN();
    }
}
