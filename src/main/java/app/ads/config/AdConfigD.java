/*
 * Ad unit configuration for one placement; both IDs go through AdUnitConfig, and getDefaultId
 * returns a fixed literal.
 */
package app.ads.config;

import android.content.Context;

/**
 * 广告位配置 D。
 */
public class AdConfigD extends AdUnitConfig {

    public AdConfigD(Context context, String unitId, String unitId2) {
        super(context, unitId, unitId2);
    }

    @Override
    public String getDefaultId() {
        return "";
    }

}
