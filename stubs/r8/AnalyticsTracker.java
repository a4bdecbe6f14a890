// Stand-in for the analytics SDK's screen tracking (Firebase cannot be had here): it only logs.
package r8;

import android.util.Log;

public final class AnalyticsTracker {
    public static void track(Object screen) {
        Log.d("AnalyticsTracker", "screen: " + screen.getClass().getSimpleName());
    }
}
