/*
 * The chains end at onDismissed, onPrimary and onTertiary, whose bodies are empty, so the
 * forwarding never loops.
 */
package callback;

/**
 * Events of the app's dialogs. Callers override only the methods they handle; each default (its
 * body in CallbackDefaults) hands the event on under its other name, so a dialog that reports
 * onPositive reaches a caller that implements onConfirm or onPrimary.
 */
public interface DialogCallback {
    default void onPositive() {
        CallbackDefaults.onPositive(this);
    }

    default void onNegative() {
        CallbackDefaults.onNegative(this);
    }

    default void onDismiss() {
        CallbackDefaults.onDismiss(this);
    }

    /**
     * Overriding onConfirm stops the chain there. onPrimary is then reached only if the override
     * calls CallbackDefaults.onConfirm(this).
     */
    default void onConfirm() {
        CallbackDefaults.onConfirm(this);
    }

    default void onCancel() {
        CallbackDefaults.onCancel(this);
    }

    default void onDismissed() {
    }

    default void onPrimary() {
    }

    default void onTertiary() {
    }
}
