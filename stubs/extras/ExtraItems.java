// Stand-in for the ad mediation library's trailing extra units (served by the ad server; none here).
package extras;

import java.util.ArrayList;

import adcore.AdItem;
import request.AdRequestContext;

public class ExtraItems {
    public static void addResultItems(ArrayList<AdItem> list, AdRequestContext requestContext) {
    }

    public static void addExitItems(ArrayList<AdItem> list, AdRequestContext requestContext) {
    }
}
