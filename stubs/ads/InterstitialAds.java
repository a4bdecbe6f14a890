// Stand-in for the ad SDK's interstitial shown when the result page closes. No ad network is reachable,
// so there is never an interstitial: the callback hears onDismiss at once, posted on the main looper.
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import callback.DialogCallback;

public class InterstitialAds {
    public static void showInterstitial(Activity activity, DialogCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onDismiss);
    }
}
