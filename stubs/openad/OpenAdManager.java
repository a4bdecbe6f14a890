// Stand-in for the ad mediation library's app-open ad manager. No ad network is reachable here: a load
// never fills and reports onLoadFailed on the main looper, never synchronously.
package openad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OpenAdManager {
    public interface Listener {
        void onLoaded();

        void onLoadFailed();

        void onClosed();
    }

    private static final OpenAdManager instance = new OpenAdManager();
    private Listener listener;

    public static OpenAdManager getInstance() {
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isLoaded(Context context) {
        return false;
    }

    public void load(Activity activity) {
        final Listener current = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current != null) {
                current.onLoadFailed();
            }
        });
    }

    /** Nothing is loaded, so the ad closes at once. */
    public void show(Activity activity) {
        final Listener current = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current != null) {
                current.onClosed();
            }
        });
    }
}
