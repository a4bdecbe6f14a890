/*
 * Ad unit id that uses AdUnitIds.getInterstitialId() when the ad gate says ads should not show.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.AdUnitIds;

public class BannerIdSecondary extends AdUnitId {
    public BannerIdSecondary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return AdUnitIds.getInterstitialId();
    }
}
