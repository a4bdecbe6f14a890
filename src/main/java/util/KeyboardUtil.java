/*
 * Opens or closes the soft keyboard for an EditText through the system InputMethodManager; both
 * calls do nothing if that service is unavailable.
 */
package util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    /** Focuses the field and opens the soft keyboard for it. */
    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        // The show request is posted so that it runs after the focus request has been processed,
        // not in the same pass.
        editText.post(() -> {
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /** Closes the soft keyboard that the field opened. */
    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
