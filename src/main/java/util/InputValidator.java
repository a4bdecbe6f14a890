/*
 * Checks form text while tolerating null: null counts as empty and as blank, and is never a valid
 * address.
 */
package util;

import android.util.Patterns;

/** Checks of the Create forms' input. */
public final class InputValidator {
    private InputValidator() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A web address. */
    public static boolean isValid(String text) {
        // Surrounding whitespace is trimmed before matching Patterns.WEB_URL, so an address with
        // trailing spaces still passes.
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }
}
