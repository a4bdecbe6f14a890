/*
 * All padding helpers go through pad. pad records the view's current padding once, installs an
 * insets listener that adds the system bar insets (and optionally the keyboard's) to that base on
 * each dispatch, and then asks for a dispatch. The Activity helpers also set the bar icon
 * appearance, or hide and show the navigation bar according to AppConfig.
 */
package display;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import config.AppConfig;

/** Pads views clear of the system bars as their insets arrive. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Top padding = status bar height. */
    public static void adjustTop(View view) {
        pad(view, true, false, false);
    }

    /** Bottom padding = navigation bar height (plus the keyboard's when includeIme). */
    public static void adjustBottom(View view, boolean includeIme) {
        pad(view, false, true, includeIme);
    }

    /**
     * The top is always padded, the bottom only when includeBottom, and the keyboard is never
     * counted.
     */
    public static void applyInsets(View view, boolean includeBottom) {
        pad(view, true, includeBottom, false);
    }

    public static void removePadding(View view) {
        if (view != null) {
            // An insets listener installed by pad stays on the view and sets the padding again at
            // the next insets dispatch.
            view.setPadding(0, 0, 0, 0);
        }
    }

    /** Status and navigation bar icon appearance, and the root padded below the status bar. */
    public static void applyInsets(Activity activity, View root, boolean lightStatusBars, boolean lightNavigationBars) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        // true gives dark icons, for use on light backgrounds.
        controller.setAppearanceLightStatusBars(lightStatusBars);
        controller.setAppearanceLightNavigationBars(lightNavigationBars);
        adjustTop(root);
    }

    public static void updateNavigationBar(Activity activity) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        if (AppConfig.isHideNavigationBar()) {
            // A swipe from the edge brings the hidden bar back for a moment, after which it hides
            // again.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            // Only the navigation bars; the status bar is left as it is.
            controller.hide(WindowInsetsCompat.Type.navigationBars());
        } else {
            controller.show(WindowInsetsCompat.Type.navigationBars());
        }
    }

    private static void pad(View view, boolean top, boolean bottom, boolean ime) {
        if (view == null) {
            return;
        }
        // The base is captured once, outside the listener, so each dispatch adds to the original
        // padding and repeated insets do not pile up. E.g. a base top of 8 and a 24 px status bar
        // give 32 every time.
        final int left = view.getPaddingLeft(), baseTop = view.getPaddingTop(), right = view.getPaddingRight(), baseBottom = view.getPaddingBottom();
        // Replaces any earlier insets listener on the view, so only the last pad call for a view
        // takes effect.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            // With ime, getInsets takes the largest inset per side, so the bottom follows the
            // keyboard height while it is open and the navigation bar otherwise.
            int types = WindowInsetsCompat.Type.systemBars() | (ime ? WindowInsetsCompat.Type.ime() : 0);
            Insets bars = insets.getInsets(types);
            v.setPadding(left, top ? baseTop + bars.top : baseTop, right, bottom ? baseBottom + bars.bottom : baseBottom);
            // Returned unconsumed so that child views still receive the insets.
            return insets;
        });
        // Asks for a dispatch now, so the padding applies even if the view is already attached.
        ViewCompat.requestApplyInsets(view);
    }
}
