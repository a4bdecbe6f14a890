/*
 * Holds two window helpers: one switches the status bar to dark icons, and the other closes the
 * current screen.
 */
package ui;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/** Window and task helpers for the feedback and language screens. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    /** Dark status bar icons over the screen's white top bar. */
    public static void onActivityCreated(Activity activity) {
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }

    /** Closes the old screen once the new task for the changed settings has been started. */
    public static void restart(Activity activity) {
        // Only finishes this activity; nothing here starts the replacement screen, so the caller
        // must already have started it.
        activity.finish();
    }
}
