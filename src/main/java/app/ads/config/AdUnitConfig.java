/*
 * Base for placement-specific ad configurations: it hands the first ID to AdUnitId and keeps a
 * second ID that passes through AdShowGate. The constructor calls setUnitId2 after super, so the
 * gate is consulted at construction and again on every later call. Subclasses override
 * getDefaultId.
 */
package app.ads.config;

import android.content.Context;

import ads.unitids.AdUnitId;

import app.ads2.AdShowGate;

/**
 * 按位置扩展的广告 ID 配置基类。
 */
public abstract class AdUnitConfig extends AdUnitId {

    private String unitId2;

    public AdUnitConfig(Context context, String unitId, String unitId2) {
        super(context,unitId);
        setUnitId2(context,unitId2);
    }

    public String getUnitId2() {
        return unitId2;
    }

    // 不允许显示广告时清空该 ID
    public void setUnitId2(Context context, String unitId2) {
        // If the gate refuses, the given value is dropped and a fixed literal is stored, so
        // getUnitId2 never returns an ID that the gate refused.
        if (AdShowGate.shouldShowAds(context)) {
            this.unitId2 = unitId2;
        } else {
            this.unitId2 = "";
        }
    }
}
