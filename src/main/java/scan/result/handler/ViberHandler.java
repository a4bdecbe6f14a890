/*
 * Uses SocialHandler's link row and open, share and copy actions unchanged for a Viber model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.ViberModel;
import scan.result.HandlerConfig;

public final class ViberHandler extends SocialHandler {
    public ViberHandler(Activity activity, ViberModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
