/*
 * Answers whether the user is subscribed: it looks up the AppSettings instance for the context,
 * does not keep it, then reads the static subscription flag.
 */
package subscription;

import android.content.Context;

import config.AppSettings;

/** Whether the user has the paid version (the purchase state in config.AppSettings). */
public final class SubscriptionState {
    private SubscriptionState() {
    }

    public static boolean isPro(Context context) {
        AppSettings.getInstance(context);
        return AppSettings.isSubscribed();
    }
}
