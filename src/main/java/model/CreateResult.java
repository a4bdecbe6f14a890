/*
 * Base for Create forms: a subclass stores its inputs and implements prepare to write the final
 * content. It uses escape for separator characters and profileUrl for profile links.
 */
package model;

/**
 * A code made by a Create form. The form sets its fields and the shown text (setDisplayContent); prepare() then builds the
 * content in the standard format a scanner reads back.
 */
public abstract class CreateResult extends BarcodeData {

    public abstract void prepare();

    /** Escapes the characters that separate fields in WIFI: and MECARD: content. */
    protected static String escape(String value) {
        StringBuilder builder = new StringBuilder();
        for (char c : value.toCharArray()) {
            // Each special character gets a backslash in front, so a;b becomes a\;b and an
            // existing backslash is doubled.
            if (c == '\\' || c == ';' || c == ',' || c == ':' || c == '"') {
                builder.append('\\');
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /** A profile link: the input itself when it is already a link, else base + the name without a leading @. */
    protected static String profileUrl(String base, String input) {
        String value = input.trim();
        // A pasted link is returned trimmed and unchanged; otherwise base plus @name gives base
        // plus name.
        if (value.contains("://")) {
            return value;
        }
        return base + (value.startsWith("@") ? value.substring(1) : value);
    }
}
