// Stand-in for the ad mediation library's remote-config interstitial units. No ad server is reachable
// here, so none are added.
package admanager;

import android.content.Context;

import java.util.ArrayList;

import adcore.AdItem;
import ads.unitids.StringHolder;
import request.AdRequestContext;

public class InterstitialItems {
    public static void addGlobalItems(Context context, ArrayList<AdItem> list, String configKey, AdRequestContext requestContext) {
    }

    public static void addSplashItems(Context context, ArrayList<AdItem> list, String configKey, StringHolder title, AdRequestContext requestContext) {
    }

    public static void addResultItems(Context context, ArrayList<AdItem> list, String configKey, AdRequestContext requestContext) {
    }

    public static void addExitItems(Context context, ArrayList<AdItem> list, String configKey, AdRequestContext requestContext) {
    }
}
