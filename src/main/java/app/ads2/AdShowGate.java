/*
 * Decides whether ads may be shown. shouldShowAds returns true whenever isAlwaysAllowed does, and
 * that happens on every call. Because || short-circuits, the cached ad_force_show setting is read
 * only if that first check is false.
 */
package app.ads2;

import android.content.Context;

import settings.SettingsReader;

public class AdShowGate {
    // 0：尚未读取；1：强制显示；-1：不强制显示
    private static int forceShowState = 0;

    /**
     * Reads the setting on the first call and caches it as 1 or -1. If the read throws, the state
     * stays 0 and the next call tries again; until then, force-show counts as off.
     */
    private static boolean readForceShow(Context context) {
        if (forceShowState == 0) {
            try {
                boolean enabled = SettingsReader.getBoolean(context, "ad_force_show", false);
                forceShowState = enabled ? 1 : -1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return forceShowState == 1;
    }

    /**
     * 始终返回 true。
     */
    public static boolean isAlwaysAllowed() {
        return  true;
    }

    public static boolean shouldShowAds(Context context) {
        return isAlwaysAllowed()|| readForceShow(context);
    }
}
