/*
 * Each method forwards one event to its next name: positive goes to confirm and then to primary,
 * negative goes to cancel and then to tertiary, and dismiss goes to dismissed.
 */
package callback;

/** Default bodies of DialogCallback's methods, for overrides that also run the default. */
public final class CallbackDefaults {
    private CallbackDefaults() {
    }

    public static void onPositive(DialogCallback callback) {
        callback.onConfirm();
    }

    public static void onNegative(DialogCallback callback) {
        callback.onCancel();
    }

    public static void onDismiss(DialogCallback callback) {
        callback.onDismissed();
    }

    public static void onConfirm(DialogCallback callback) {
        callback.onPrimary();
    }

    public static void onCancel(DialogCallback callback) {
        callback.onTertiary();
    }

    /**
     * Skips the callback's own onConfirm and goes straight to onPrimary, so an overridden
     * onConfirm is not run. handleCancel does the same with onCancel and onTertiary.
     */
    public static void handleConfirm(DialogCallback callback) {
        onConfirm(callback);
    }

    public static void handleCancel(DialogCallback callback) {
        onCancel(callback);
    }
}
