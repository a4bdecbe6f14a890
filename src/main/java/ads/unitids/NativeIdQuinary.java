/*
 * Ad unit id that falls back to RandomAdUnitPicker.getRewardedId(), called once during
 * construction when the ad gate blocks ads.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.RandomAdUnitPicker;

public class NativeIdQuinary extends AdUnitId {
    public NativeIdQuinary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return RandomAdUnitPicker.getRewardedId();
    }
}
