/*
 * Converts dp to whole pixels by scaling with the display density, adding 0.5 and truncating, so
 * 10 dp at density 2.625 gives 26.
 */
package app.billing;

import android.content.Context;

public final class DensityUtils {
    public static final DensityUtils INSTANCE = new DensityUtils();

    private DensityUtils() {
    }

    public final int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5d);
    }
}
