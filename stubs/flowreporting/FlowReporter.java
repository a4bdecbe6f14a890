// Stand-in for the analytics SDK's screen tracking (Firebase cannot be had here): it only logs.
package flowreporting;

import android.util.Log;

public final class FlowReporter {
    public static void report(Object screen) {
        Log.d("FlowReporter", "screen: " + screen.getClass().getSimpleName());
    }
}
