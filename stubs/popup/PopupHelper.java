/*
 * Stand-in for the maker's cross-promotion kit (banner and card panels on the result screen), which
 * cannot be had. It has no promotions: nothing is ever shown or attached, events go nowhere.
 */
package popup;

import android.app.Activity;
import android.view.View;

public final class PopupHelper {
    private PopupHelper() {
    }

    public static boolean isBannerShown() {
        return false;
    }

    public static boolean isCardShown() {
        return false;
    }

    public static boolean isVisibleFor(Activity activity) {
        return false;
    }

    public static boolean isAttached(View container) {
        return false;
    }

    public static void attachTo(Activity activity, View container) {
    }

    public static void startTracking(Activity activity) {
    }

    public static void stopTracking(Activity activity) {
    }

    public static void logEvent(String event) {
    }

    public static void sendEvent(Activity activity) {
    }
}
