// Stand-in for the ad mediation library's list processor, which orders the sources by the server's rule
// for the key. No ad server is reachable here, so the list keeps the order it was built in.
package ads;

import java.util.ArrayList;

import adcore.AdItem;

class AdListProcessor {
    static ArrayList<AdItem> processGlobalItems(String key, ArrayList<AdItem> list) {
        return list;
    }

    static ArrayList<AdItem> processSplashItems(String key, ArrayList<AdItem> list) {
        return list;
    }

    static ArrayList<AdItem> processExitItems(String key, ArrayList<AdItem> list) {
        return list;
    }
}
