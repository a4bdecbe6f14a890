/*
 * Picks ad unit IDs by drawing a uniform index into a fixed candidate list. Each pick method
 * rebuilds its list and creates a new Random per call, so calls share no state. The native and
 * rewarded getters skip the draw and return fixed literals.
 */
package app.ads2;

import java.util.ArrayList;
import java.util.Random;

public class RandomAdUnitPicker {
    public static String pickBannerId() {
        ArrayList<String> values = bannerCandidates();
        Random random = new Random();
        // The banner list holds one entry, so nextInt(1) always yields 0 and the same value comes
        // back each time.
        return values.get(random.nextInt(values.size()));
    }

    public static String pickInterstitialId() {
        ArrayList<String> values = interstitialCandidates();
        Random random = new Random();
        // nextInt(8) yields 0 to 7. Indices 0 to 4 give the numbered IDs and 5 to 7 the trailing
        // literals, so a numbered ID comes back with probability 5/8.
        return values.get(random.nextInt(values.size()));
    }

    public static String getNativeId() {
        return "";
    }

    public static String pickAppOpenId() {
        ArrayList<String> values = appOpenCandidates();
        Random random = new Random();
        // Each of the three candidates has probability 1/3. nextInt throws
        // IllegalArgumentException for a size of 0, so every candidate list must keep at least one
        // entry.
        return values.get(random.nextInt(values.size()));
    }

    public static String getRewardedId() {
        return "REWARDED_UNIT_ID";
    }

    private static ArrayList<String> bannerCandidates() {
        ArrayList<String> values = new ArrayList<>();
        values.add("");
        return values;
    }

    private static ArrayList<String> interstitialCandidates() {
        ArrayList<String> values = new ArrayList<>();
        values.add("INTERSTITIAL_UNIT_ID_1");
        values.add("INTERSTITIAL_UNIT_ID_2");
        values.add("INTERSTITIAL_UNIT_ID_3");
        values.add("INTERSTITIAL_UNIT_ID_4");
        values.add("INTERSTITIAL_UNIT_ID_5");
        values.add("");
        values.add("");
        values.add("");
        return values;
    }

    private static ArrayList<String> appOpenCandidates() {
        ArrayList<String> values = new ArrayList<>();
        values.add("APP_OPEN_UNIT_ID_1");
        values.add("APP_OPEN_UNIT_ID_2");
        values.add("APP_OPEN_UNIT_ID_3");
        return values;
    }
}
