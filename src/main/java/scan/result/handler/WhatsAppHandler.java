/*
 * Uses SocialHandler's link row and open, share and copy actions unchanged for a WhatsApp model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.WhatsAppModel;
import scan.result.HandlerConfig;

public final class WhatsAppHandler extends SocialHandler {
    public WhatsAppHandler(Activity activity, WhatsAppModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
