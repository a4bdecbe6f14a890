/*
 * Uses SocialHandler's link row and open, share and copy actions unchanged for a PayPal model.
 */
package scan.result.handler;

import android.app.Activity;

import scan.parse.format.PaypalModel;
import scan.result.HandlerConfig;

public final class PaypalHandler extends SocialHandler {
    public PaypalHandler(Activity activity, PaypalModel model, HandlerConfig config) {
        super(activity, model, config);
    }
}
