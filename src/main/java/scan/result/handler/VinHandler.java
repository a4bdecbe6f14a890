/*
 * Takes every row, action and action response from ResultHandler unchanged, since it overrides
 * nothing for a VIN model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.VinModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

public final class VinHandler extends ResultHandler {
    public VinHandler(Activity activity, VinModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
