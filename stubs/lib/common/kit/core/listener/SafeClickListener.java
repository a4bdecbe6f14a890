// Stand-in for the maker's UI kit (lib.common.kit.*): a click listener that ignores a second click within
// half a second.
package lib.common.kit.core.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {
    private long lastClick;

    public abstract void onSafeClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick >= 500) {
            lastClick = now;
            onSafeClick(v);
        }
    }
}
