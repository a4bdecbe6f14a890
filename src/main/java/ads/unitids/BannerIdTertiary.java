/*
 * Ad unit id that uses AdUnitIds.getNativeId() when the ad gate says ads should not show.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.AdUnitIds;

public class BannerIdTertiary extends AdUnitId {
    public BannerIdTertiary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return AdUnitIds.getNativeId();
    }
}
