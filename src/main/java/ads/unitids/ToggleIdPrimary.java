/*
 * Fallback ad unit id that uses the placeholder banner id, or the placeholder interstitial id when
 * useFallback is true. The superclass constructor calls getDefaultId while useFallback is still
 * false.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.PlaceholderAdUnitIds;

public class ToggleIdPrimary extends FallbackAdUnitId {
    private boolean useFallback;

    public ToggleIdPrimary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        if (useFallback) {
            return PlaceholderAdUnitIds.getInterstitialId();
        }
        return PlaceholderAdUnitIds.getBannerId();
    }
}
