/*
 * Wraps the Runnable in a click listener that ignores the clicked view. A null view gets nothing
 * bound and raises no error.
 */
package click;

import android.view.View;

/** Binds a row or button to the action it runs on a click; a missing view is skipped. */
public final class ClickBinder {
    private ClickBinder() {
    }

    public static void bind(View view, Runnable action) {
        if (view != null) {
            view.setOnClickListener(v -> action.run());
        }
    }
}
