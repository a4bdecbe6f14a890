/*
 * Passes activity and dialog windows to StatusBarUtils.makeTransparent, and turns an activity
 * window back to fitting its content inside the system bars.
 */
package display;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;

import statusbar.StatusBarUtils;

/** Edge-to-edge set-up of activity and dialog windows. */
public final class WindowUtils {
    private WindowUtils() {
    }

    public static void setupWindow(Activity activity) {
        StatusBarUtils.makeTransparent(activity.getWindow());
    }

    public static void setupDialogWindow(Window window) {
        StatusBarUtils.makeTransparent(window);
    }

    /** Back to a window whose content fits inside the system bars. */
    public static void resetWindow(Activity activity) {
        // With true, the decor view again insets the content for the bars itself.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
    }
}
