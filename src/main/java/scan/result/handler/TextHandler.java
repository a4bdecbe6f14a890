/*
 * Takes every row, action and action response from ResultHandler unchanged, since it overrides
 * nothing for a text model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.TextModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

public final class TextHandler extends ResultHandler {
    public TextHandler(Activity activity, TextModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
