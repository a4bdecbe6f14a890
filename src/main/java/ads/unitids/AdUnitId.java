/*
 * Base for ad unit id holders. The constructor sets unitId once: it keeps the given id when
 * AdShowGate.shouldShowAds(context) is true, and otherwise takes the subclass's getDefaultId().
 * getUnitId returns that value and logs the raw id when ads are not always allowed.
 */
package ads.unitids;

import android.content.Context;
import android.util.Log;

import app.ads2.AdShowGate;

public abstract class AdUnitId {
    private final String rawId;
    public String unitId;

    public AdUnitId(Context context, String idParam) {
        rawId = idParam;
        resolveUnitId(context, idParam);
    }

    public abstract String getDefaultId();

    public String getUnitId() {
        if (!AdShowGate.isAlwaysAllowed()) {
            Log.e("ad_log", "release id = " + rawId + ", " + getClass().getSimpleName());
        }
        return unitId;
    }

    /**
     * Runs from the constructor, so an override executes before its subclass's own fields are
     * initialized.
     */
    public void resolveUnitId(Context context, String idParam) {
        if (AdShowGate.shouldShowAds(context)) {
            unitId = idParam;
        } else {
            unitId = getDefaultId();
        }
    }
}
