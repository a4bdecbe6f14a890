/*
 * Ad unit id that uses AdUnitIds.getBannerId() when the ad gate says ads should not show.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.AdUnitIds;

public class BannerIdPrimary extends AdUnitId {
    public BannerIdPrimary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return AdUnitIds.getBannerId();
    }
}
