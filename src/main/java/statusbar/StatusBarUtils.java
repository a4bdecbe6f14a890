/*
 * Makes a window lay out behind the status and navigation bars, with both bars fully transparent.
 */
package statusbar;

import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;

/** Lets a window draw behind transparent system bars (edge to edge). */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static void makeTransparent(Window window) {
        // Without this, the content would stop at the system bars, and the transparent colours
        // would only show the window background.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
