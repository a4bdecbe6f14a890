/*
 * Keeps ZXing's result typed as T, so handlers call its specific getters through getResult without
 * casting; the shown text is ZXing's own getDisplayResult unless a subclass, as VinModel does,
 * overrides it.
 */
package scan.parse.format;

import scan.parse.ParsedResult;
import scan.parse.ResultType;

/** A standard kind: ZXing's parsed result, under the app's type. */
public abstract class ZxingModel<T extends com.google.zxing.client.result.ParsedResult> extends ParsedResult {
    private final T result;

    protected ZxingModel(ResultType type, String rawText, T result) {
        super(type, rawText);
        this.result = result;
    }

    public final T getResult() {
        return result;
    }

    @Override
    public String getDisplayResult() {
        return result.getDisplayResult();
    }
}
