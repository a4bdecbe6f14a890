// Stand-in for the ad mediation library's remote-config AdMob units. No ad server is reachable here,
// so no units are listed under the config key and none are added.
package com.obrobex.admob;

import android.content.Context;

import java.util.ArrayList;

import adcore.AdItem;
import ads.unitids.StringHolder;
import request.AdRequestContext;

public class AdmobAdItems {
    public static void addGlobalItems(Context context, ArrayList<AdItem> list, String configKey, AdRequestContext requestContext, String prefix) {
    }

    public static void addSplashItems(Context context, ArrayList<AdItem> list, String configKey, StringHolder title, AdRequestContext requestContext, String prefix) {
    }

    public static void addResultItems(Context context, ArrayList<AdItem> list, String configKey, AdRequestContext requestContext, String prefix) {
    }

    public static void addExitItems(Context context, ArrayList<AdItem> list, String configKey, AdRequestContext requestContext, String prefix) {
    }
}
