/*
 * A single shared instance holds an enabled flag that starts as true; apply writes it under the
 * key "enabled" in the "feature_controller" preferences file.
 */
package feature;

import android.content.Context;

/**
 * The switch of the Wi-Fi connect feature: set, then applied to the app's preferences.
 */
public final class FeatureController {
    public static final FeatureController INSTANCE = new FeatureController();

    private boolean enabled = true;

    private FeatureController() {
    }

    public void setEnabled(Context context, boolean enabled) {
        // Only the value in memory changes here; it reaches storage when apply is called.
        this.enabled = enabled;
    }

    public void apply(Context context) {
        context.getSharedPreferences("feature_controller", Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }
}
