/*
 * Ad unit configuration for one placement that passes both IDs to AdUnitConfig; getDefaultId
 * returns a fixed literal whichever way the useFallback check goes.
 */
package app.ads.config;

import android.content.Context;

/**
 * 广告位配置 E。
 */
public class AdConfigE extends AdUnitConfig {

    private boolean useFallback;

    public AdConfigE(Context context, String unitId, String unitId2) {
        super(context, unitId, unitId2);
    }

    @Override
    public String getDefaultId() {
        if (useFallback) {
            return "";
        }
        return "";
    }
}
