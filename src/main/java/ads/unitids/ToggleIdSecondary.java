/*
 * Fallback ad unit id that uses PlaceholderAdUnitIds.getNativeId() when the ad gate says ads
 * should not show.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.PlaceholderAdUnitIds;

public class ToggleIdSecondary extends FallbackAdUnitId {
    public ToggleIdSecondary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return PlaceholderAdUnitIds.getNativeId();
    }
}
