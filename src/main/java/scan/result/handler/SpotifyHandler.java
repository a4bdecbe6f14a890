/*
 * Uses SocialHandler's link row and open, share and copy actions unchanged for a Spotify model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.SpotifyModel;
import scan.result.HandlerConfig;

public final class SpotifyHandler extends SocialHandler {
    public SpotifyHandler(Activity activity, SpotifyModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
