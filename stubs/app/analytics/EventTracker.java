// Stand-in for the analytics SDK's event tracker (Firebase Analytics cannot be had here): events are
// built as the SDK would get them and written to the log, nothing else.
package app.analytics;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

public class EventTracker {
    public void init(Application application) {
        Log.d("EventTracker", "init");
    }

    public void logEvent(String event) {
        Log.d("EventTracker", event);
    }

    public void logEvent(String event, String itemId) {
        logParams(event, itemId);
    }

    public Bundle logParams(String event, String itemId) {
        Bundle params = new Bundle();
        params.putString("item_id", itemId);
        Log.d("EventTracker", event + " " + params);
        return params;
    }
}
