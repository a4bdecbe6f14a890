// Stand-in for the maker's analytics recorder (Firebase cannot be had here): it only logs.
package app.logging;

import android.content.Context;
import android.util.Log;

public final class Analytics {
    public static final Analytics instance = new Analytics();

    public void record(Context context, String message) {
        Log.d("Analytics", message);
    }
}
