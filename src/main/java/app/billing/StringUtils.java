/*
 * Removes a fixed prefix for each social network from user text. The match runs on a lowercased
 * copy, but the cut is made on the original text, so the remainder keeps its case.
 */
package app.billing;

import res.Strings;

// Each method drops its own prefix when the text starts with it, ignoring case.
public class StringUtils {
    /**
     * A null text throws NullPointerException from toLowerCase, and text without the prefix comes
     * back unchanged.
     */
    public static String stripFacebookPrefix(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            // Cutting by the prefix's length assumes the lowercased copy lines up character for
            // character with the original text.
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }

    public static String stripInstagramPrefix(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }

    public static String stripTwitterPrefix(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }

    public static String stripViberPrefix(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }

    public static String stripWhatsappPrefix(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }
}
