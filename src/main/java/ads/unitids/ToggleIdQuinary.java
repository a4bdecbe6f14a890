/*
 * Fallback ad unit id that uses PlaceholderAdUnitIds.getFallbackId() when the ad gate says ads
 * should not show.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.PlaceholderAdUnitIds;

public class ToggleIdQuinary extends FallbackAdUnitId {
    public ToggleIdQuinary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return PlaceholderAdUnitIds.getFallbackId();
    }
}
