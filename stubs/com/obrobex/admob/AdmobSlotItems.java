// Stand-in for the ad mediation library's AdMob slot builder: one AdMob entry per placement id.
package com.obrobex.admob;

import java.util.ArrayList;

import adcore.AdItem;
import ads.unitids.AdUnitId;
import ads.unitids.StringHolder;
import request.AdRequestContext;

public class AdmobSlotItems {
    public static void addGlobalItems(ArrayList<AdItem> list, AdUnitId id, String tag, AdRequestContext context) {
        AdItem.add(list, "admob", id, context);
    }

    public static void addSplashItems(ArrayList<AdItem> list, AdUnitId id, String tag, StringHolder title, AdRequestContext context) {
        AdItem.add(list, "admob", id, context);
    }

    public static void addResultItems(ArrayList<AdItem> list, AdUnitId id, String tag, AdRequestContext context) {
        AdItem.add(list, "admob", id, context);
    }

    public static void addExitItems(ArrayList<AdItem> list, AdUnitId id, String tag, AdRequestContext context) {
        AdItem.add(list, "admob", id, context);
    }
}
