/*
 * Watches a view's window insets and tells a VisibilityListener when a computed visible flag
 * changes, passing a height taken from the same insets. attach installs onApplyInsets through
 * c0_2.B0 and asks for a fresh insets pass, and detach passes null to the same call. Failures in
 * either call are printed, not thrown, and the insets are returned unchanged.
 */
package app.billing;

import J.c0_2;
import J.q0_2;

import android.view.View;

public class InsetsObserver {
    private final VisibilityListener listener;
    /**
     * Starts false, so the first report happens only once the flag becomes true.
     */
    private boolean lastVisible = false;
    private final View view;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible, int height);
    }

    public InsetsObserver(View view, VisibilityListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void attach() {
        try {
            c0_2.B0(this.view, (v, insets) -> onApplyInsets(v, insets));
            this.view.requestApplyInsets();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void detach() {
        try {
            c0_2.B0(this.view, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private q0_2 onApplyInsets(View v, q0_2 insets) {
        boolean visible = insets.o(q0_2.n_2.a());
        int height = insets.f(q0_2.n_2.a()).d;
        if (visible != lastVisible) {
            lastVisible = visible;
            listener.onVisibilityChanged(visible, height);
        }
        return insets;
    }
}
