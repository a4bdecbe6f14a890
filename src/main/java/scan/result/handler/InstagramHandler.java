/*
 * Uses SocialHandler's link row and open, share and copy actions unchanged for an Instagram model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.InstagramModel;
import scan.result.HandlerConfig;

public final class InstagramHandler extends SocialHandler {
    public InstagramHandler(Activity activity, InstagramModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
