// Stand-in for the ad mediation library's loader. No ad network is reachable here, so a load never fills:
// the failure is posted to the request list's listener on the main looper, never called back synchronously.
package adlib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import adlistener.AdListener;
import admodel.AdError;
import adrequest.AdRequestList;

public class AdLoader {
    private Handler handler = new Handler(Looper.getMainLooper());

    public void load(Activity activity, AdRequestList requests, boolean autoRetry) {
        final AdListener listener = requests.getListener();
        final String message = requests.isEmpty() ? "no ad sources" : "no fill from " + requests;
        Log.d("AdLoader", "load: " + message);
        handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(new AdError(AdError.NO_FILL, message));
            }
        });
    }

    public void destroy(Activity activity) {
        handler.removeCallbacksAndMessages(null);
    }

    public void pause() {
    }

    public void resume() {
    }
}
