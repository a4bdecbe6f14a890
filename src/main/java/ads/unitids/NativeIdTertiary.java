/*
 * Ad unit id that falls back to RandomAdUnitPicker.getNativeId(), called once during construction
 * when the ad gate blocks ads.
 */
package ads.unitids;

import android.content.Context;

import app.ads2.RandomAdUnitPicker;

public class NativeIdTertiary extends AdUnitId {
    public NativeIdTertiary(Context context, String idParam) {
        super(context, idParam);
    }

    @Override
    public String getDefaultId() {
        return RandomAdUnitPicker.getNativeId();
    }
}
