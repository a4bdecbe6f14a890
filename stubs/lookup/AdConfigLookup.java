// Stand-in for the ad mediation library's config-key lookup: the placement title is the key.
package lookup;

import android.content.Context;

public class AdConfigLookup {
    public static String getGlobalKey(Context context, String title) {
        return title == null ? "" : title;
    }

    public static String getSplashKey(Context context, String title) {
        return getGlobalKey(context, title);
    }

    public static String getExitKey(Context context, String title) {
        return getGlobalKey(context, title);
    }
}
