// Stand-in for the ad mediation library's native-network builder: one native entry per placement id.
package supplement;

import java.util.ArrayList;

import adcore.AdItem;
import ads.unitids.AdUnitId;
import request.AdRequestContext;

public class ExtraItemAdder {
    public static void addGlobalItems(ArrayList<AdItem> list, AdUnitId id) {
        AdItem.add(list, "native", id, null);
    }

    public static void addSplashItems(ArrayList<AdItem> list, AdUnitId id) {
        AdItem.add(list, "native", id, null);
    }

    public static void addResultItems(ArrayList<AdItem> list, AdUnitId id, AdRequestContext context) {
        AdItem.add(list, "native", id, context);
    }

    public static void addExitItems(ArrayList<AdItem> list, AdUnitId id, AdRequestContext context) {
        AdItem.add(list, "native", id, context);
    }
}
