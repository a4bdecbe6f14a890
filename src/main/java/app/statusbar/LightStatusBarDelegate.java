/*
 * Applies the light status bar style by launching LightStatusBarCoroutine in the activity's
 * lifecycle scope on the main dispatcher, then runs the shared window setup if the edge-to-edge
 * flag is enabled.
 */
package app.statusbar;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import display.WindowUtils;
import ui.dialog.FeatureFlags;

public final class LightStatusBarDelegate implements StatusBarDelegate{
    @Override
    public void setStatusBar(AppCompatActivity activity) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), Dispatchers.getMain(), CoroutineStart.DEFAULT, new LightStatusBarCoroutine(activity, null));
        // This is synchronous, so on the main thread it runs before the dispatched coroutine body.
        if (FeatureFlags.isEdgeToEdgeEnabled()) {
            WindowUtils.setupWindow(activity);
        }
    }
}
