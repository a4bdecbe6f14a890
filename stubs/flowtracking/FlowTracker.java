// Stand-in for the analytics SDK's screen tracking (Firebase cannot be had here): it only logs.
package flowtracking;

import android.util.Log;

public final class FlowTracker {
    public static void track(Object screen) {
        Log.d("FlowTracker", "screen: " + screen.getClass().getSimpleName());
    }
}
