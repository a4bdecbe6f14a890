/*
 * All four methods ignore both arguments and return PLACEHOLDER, so every call yields the same
 * grey colour code.
 */
package res;

/**
 * The app's string hider. The encoded data is not in the source, so nothing is decoded: every
 * call returns the same neutral placeholder, a grey colour code, since most callers hand the
 * value to Color.parseColor.
 */
public final class Strings {
    public static final String PLACEHOLDER = "#808080";

    private Strings() {
    }

    /**
     * decode, get, text and resolve are interchangeable: none reads its arguments, so null is
     * accepted for both.
     */
    public static String decode(String data, String key) {
        return PLACEHOLDER;
    }

    public static String get(String data, String key) {
        return PLACEHOLDER;
    }

    public static String text(String data, String key) {
        return PLACEHOLDER;
    }

    public static String resolve(String data, String key) {
        return PLACEHOLDER;
    }
}
