/*
 * Only onSubmit must be implemented, and cancel and dismiss do nothing by default.
 */
package common;

/** What the typed-code dialog reports: the text submitted, cancel pressed, dialog gone. */
public interface AdItem {
    void onSubmit(String text);

    default void onCancel() {
    }

    default void onDismiss() {
    }
}
