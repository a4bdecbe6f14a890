/*
 * Ad unit configuration for one placement; both IDs go through AdUnitConfig, and getDefaultId
 * returns a fixed literal.
 */
package app.ads.config;

import android.content.Context;

/**
 * 广告位配置 C。
 */
public class AdConfigC extends AdUnitConfig {

    public AdConfigC(Context context, String unitId, String unitId2) {
        super(context, unitId, unitId2);
    }

    @Override
    public String getDefaultId() {
        return "";
    }

}
