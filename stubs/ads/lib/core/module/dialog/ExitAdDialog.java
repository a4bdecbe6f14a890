// Stand-in for the ad library's exit-ad dialog. No ad network is reachable, so there is never an ad to
// show: showing it reports the close at once, posted on the main looper.
package ads.lib.core.module.dialog;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

public final class ExitAdDialog {
    private final Runnable onClosed;

    private ExitAdDialog(Runnable onClosed) {
        this.onClosed = onClosed;
    }

    public static ExitAdDialog newInstance(Runnable onClosed) {
        return new ExitAdDialog(onClosed);
    }

    public void show(FragmentManager manager) {
        new Handler(Looper.getMainLooper()).post(onClosed);
    }
}
