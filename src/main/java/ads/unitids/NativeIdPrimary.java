/*
 * Ad unit id that falls back to RandomAdUnitPicker.pickBannerId(), called once during construction
 * when the ad gate blocks ads.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.RandomAdUnitPicker;

public class NativeIdPrimary extends AdUnitId {
    public NativeIdPrimary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return RandomAdUnitPicker.pickBannerId();
    }
}
