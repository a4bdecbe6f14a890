package app.billing;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class InsetsObserver {
    private final VisibilityListener listener;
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
            ViewCompat.setOnApplyWindowInsetsListener(this.view, (v, insets) -> onApplyInsets(v, insets));
            this.view.requestApplyInsets();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void detach() {
        try {
            ViewCompat.setOnApplyWindowInsetsListener(this.view, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private WindowInsetsCompat onApplyInsets(View v, WindowInsetsCompat insets) {
        boolean visible = insets.isVisible(WindowInsetsCompat.Type.ime());
        int height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        if (visible != lastVisible) {
            lastVisible = visible;
            listener.onVisibilityChanged(visible, height);
        }
        return insets;
    }
}
