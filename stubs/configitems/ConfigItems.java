// Stand-in for the ad mediation library's configured-unit builder: one entry for each of the config's two ids.
package configitems;

import java.util.ArrayList;

import adcore.AdItem;
import app.ads.config.AdUnitConfig;
import request.AdRequestContext;

public class ConfigItems {
    public static void addGlobalItems(ArrayList<AdItem> list, AdUnitConfig config, AdRequestContext context) {
        add(list, config, context);
    }

    public static void addSplashItems(ArrayList<AdItem> list, AdUnitConfig config, AdRequestContext context) {
        add(list, config, context);
    }

    public static void addResultItems(ArrayList<AdItem> list, AdUnitConfig config, AdRequestContext context) {
        add(list, config, context);
    }

    public static void addExitItems(ArrayList<AdItem> list, AdUnitConfig config, AdRequestContext context) {
        add(list, config, context);
    }

    private static void add(ArrayList<AdItem> list, AdUnitConfig config, AdRequestContext context) {
        AdItem.add(list, "config", config, context);
        String second = config == null ? null : config.getUnitId2();
        if (second != null && !second.isEmpty()) {
            list.add(new AdItem("config", second, context));
        }
    }
}
