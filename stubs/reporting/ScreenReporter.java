// Stand-in for the analytics SDK's screen tracking (Firebase cannot be had here): it only logs.
package reporting;

import android.util.Log;

public final class ScreenReporter {
    public static void report(Object screen) {
        Log.d("ScreenReporter", "screen: " + screen.getClass().getSimpleName());
    }
}
