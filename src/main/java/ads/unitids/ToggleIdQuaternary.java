/*
 * Fallback ad unit id that uses PlaceholderAdUnitIds.getRewardedId() when the ad gate says ads
 * should not show.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.PlaceholderAdUnitIds;

public class ToggleIdQuaternary extends FallbackAdUnitId {
    public ToggleIdQuaternary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return PlaceholderAdUnitIds.getRewardedId();
    }
}
