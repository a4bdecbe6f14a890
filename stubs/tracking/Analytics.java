// Stand-in for the analytics SDK's event call (Firebase cannot be had here): it only logs.
package tracking;

import android.content.Context;
import android.util.Log;

public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    public void track(Context context, String event) {
        Log.d("Analytics", "event: " + event);
    }
}
