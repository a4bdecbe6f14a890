/*
 * Ad unit id that falls back to RandomAdUnitPicker.pickAppOpenId(), called once during
 * construction when the ad gate blocks ads.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.RandomAdUnitPicker;

public class NativeIdQuaternary extends AdUnitId {
    public NativeIdQuaternary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return RandomAdUnitPicker.pickAppOpenId();
    }
}
