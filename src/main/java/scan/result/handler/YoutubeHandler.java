/*
 * Uses SocialHandler's link row and open, share and copy actions unchanged for a YouTube model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.YoutubeModel;
import scan.result.HandlerConfig;

public final class YoutubeHandler extends SocialHandler {
    public YoutubeHandler(Activity activity, YoutubeModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
