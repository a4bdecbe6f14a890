// Stand-in for the ad mediation library's initializer: there are no ad networks to start.
package mediation;

import android.content.Context;
import android.util.Log;

public class AdInitializer {
    private static final AdInitializer instance = new AdInitializer();

    public static AdInitializer getInstance(Context context) {
        return instance;
    }

    public void init(Context context) {
        Log.d("AdInitializer", "init: no ad networks");
    }
}
