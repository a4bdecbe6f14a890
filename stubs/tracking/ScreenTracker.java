// Stand-in for the analytics SDK's screen tracking (Firebase cannot be had here): it only logs.
package tracking;

import android.util.Log;

public final class ScreenTracker {
    public static void track(Object screen) {
        Log.d("ScreenTracker", "screen: " + screen.getClass().getSimpleName());
    }
}
