/*
 * Keeps a single process-wide switch in one instance: setEnabled writes it through INSTANCE, the
 * static isEdgeToEdgeEnabled reads it back, and it stays false until first set.
 */
package ui.dialog;

/** Whether screens draw edge to edge (server config hide_navigation_bar), set by MainActivity. */
public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    private boolean enabled;

    private FeatureFlags() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static boolean isEdgeToEdgeEnabled() {
        return INSTANCE.enabled;
    }
}
