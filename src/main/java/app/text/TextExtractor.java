/*
 * Reads an EditText's current text into a String. The field must not be null.
 */
package app.text;

import android.widget.EditText;

public final class TextExtractor {
    private TextExtractor() {
    }

    /** The text typed in a field. */
    public static String extract(EditText editText) {
        return editText.getText().toString();
    }
}
