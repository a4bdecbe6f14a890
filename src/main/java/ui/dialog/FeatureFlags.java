package ui.dialog;

/** Whether the dialogs draw edge to edge; MainActivity sets it from AppConfig.isEdgeToEdge(). */
public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();
    private static boolean edgeToEdge;

    private FeatureFlags() {
    }

    public void setEnabled(boolean enabled) {
        edgeToEdge = enabled;
    }

    public static boolean isEdgeToEdgeEnabled() {
        return edgeToEdge;
    }
}
