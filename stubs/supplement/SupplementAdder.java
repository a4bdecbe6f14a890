// Stand-in for the ad mediation library's remote-config supplement: it adds the units the server lists
// under the config key. No ad server is reachable here, so it adds none.
package supplement;

import android.content.Context;

import java.util.ArrayList;

import adcore.AdItem;
import request.AdRequestContext;

public class SupplementAdder {
    public static void addGlobalItems(Context context, ArrayList<AdItem> list, String configKey) {
    }

    public static void addSplashItems(Context context, ArrayList<AdItem> list, String configKey) {
    }

    public static void addResultItems(Context context, ArrayList<AdItem> list, String configKey, AdRequestContext requestContext) {
    }

    public static void addExitItems(Context context, ArrayList<AdItem> list, String configKey, AdRequestContext requestContext) {
    }
}
