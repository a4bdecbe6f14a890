/*
 * Converts between dp and pixels using the display density, and reads the navigation bar height
 * from the framework resources.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

/** Unit conversions and system bar sizes. */
public final class DimenUtil {
    private DimenUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest whole number: 10 dp
        // at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in dp. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Truncates: 1080 px at density 2.625 is 411.4, which becomes 411.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, and the method then
        // returns 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
