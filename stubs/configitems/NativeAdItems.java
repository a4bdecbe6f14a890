// Stand-in for the ad mediation library's remote-config native units. No ad server is reachable here,
// so none are added.
package configitems;

import android.content.Context;

import java.util.ArrayList;

import adcore.AdItem;
import request.AdRequestContext;

public class NativeAdItems {
    public static void addGlobalItems(Context context, ArrayList<AdItem> list, String configKey, String tag, AdRequestContext requestContext) {
    }

    public static void addSplashItems(Context context, ArrayList<AdItem> list, String configKey, String tag, AdRequestContext requestContext) {
    }

    public static void addResultItems(Context context, ArrayList<AdItem> list, String configKey, String tag, AdRequestContext requestContext) {
    }

    public static void addExitItems(Context context, ArrayList<AdItem> list, String configKey, String tag, AdRequestContext requestContext) {
    }
}
