/*
 * Sets an EditText to a single line with a Done action on the soft keyboard.
 */
package input;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/** A one-line text field whose keyboard shows Done. */
public final class InputFieldHelper {
    private InputFieldHelper() {
    }

    public static void setup(EditText editText) {
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
}
