// Stand-in for the analytics SDK's consent switch: it only logs.
package analytics;

import android.util.Log;

public final class Analytics {
    public static final Analytics INSTANCE = new Analytics();

    public void setConsentRequired(boolean required) {
        Log.d("Analytics", "consent required: " + required);
    }
}
