/*
 * Uses SocialHandler's link row and open, share and copy actions unchanged for a Twitter model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.TwitterModel;
import scan.result.HandlerConfig;

public final class TwitterHandler extends SocialHandler {
    public TwitterHandler(Activity activity, TwitterModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
