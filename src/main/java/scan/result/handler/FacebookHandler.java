/*
 * Uses SocialHandler's link row and open, share and copy actions unchanged for a Facebook model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.FacebookModel;
import scan.result.HandlerConfig;

public final class FacebookHandler extends SocialHandler {
    public FacebookHandler(Activity activity, FacebookModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
