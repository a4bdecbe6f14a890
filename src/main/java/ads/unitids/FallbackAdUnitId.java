/*
 * Ad unit id base that adds getResolvedId, which returns getUnitId() and so logs in the same way.
 */
package ads.unitids;

import android.content.Context;

public abstract class FallbackAdUnitId extends AdUnitId {
    public FallbackAdUnitId(Context context, String idParam) {
        super(context, idParam);
    }

    public String getResolvedId() {
        return getUnitId();
    }
}
