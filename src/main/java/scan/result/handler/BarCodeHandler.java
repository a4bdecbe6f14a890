/*
 * Takes every row, action and action response from ResultHandler unchanged, since it overrides
 * nothing for a barcode model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.BarCodeModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

public final class BarCodeHandler extends ResultHandler {
    public BarCodeHandler(Activity activity, BarCodeModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
