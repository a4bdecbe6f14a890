// Stand-in for the ad SDK's app-open ad cache: nothing is ever loaded, so no ad is available to show.
package ads;

import android.app.Activity;

public class AppOpenAdManager {
    private static final AppOpenAdManager instance = new AppOpenAdManager();

    public static AppOpenAdManager getInstance() {
        return instance;
    }

    public boolean isAdAvailable(Activity activity) {
        return false;
    }

    public void showAd(Activity activity) {
    }
}
