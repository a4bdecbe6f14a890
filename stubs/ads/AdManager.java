// Stand-in for the ad SDK's result-page ad manager. Ads are switched on, but no ad network is reachable:
// a load never fills and reports onAdStateChanged(false) on the main looper; there is never a cached ad.
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;

public class AdManager {
    private static AdLoadListener loadListener;
    private static AdCloseListener closeListener;

    public static void log(String message) {
        Log.d("AdManager", message);
    }

    public static boolean isEnabled() {
        return true;
    }

    public static boolean isBackupEnabled() {
        return false;
    }

    public static boolean hasCache(Context context) {
        return false;
    }

    public static void bindLoadListener(AdLoadListener listener) {
        loadListener = listener;
    }

    public static void bindCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    public static void load(Activity activity) {
        final AdLoadListener listener = loadListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdStateChanged(false);
            }
        });
    }

    public static void show(Activity activity, ViewGroup container) {
    }
}
