package app.billing;

import res.Strings;

// Each method drops its own prefix when the text starts with it, ignoring case.
public class StringUtils {
    public static String stripPrefix(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }

    public static String stripPrefixAlt1(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }

    public static String stripPrefixAlt2(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }

    public static String stripPrefixAlt3(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }

    public static String stripPrefixAlt4(String text) {
        Strings.decode("", "");
        if (text.toLowerCase().startsWith(Strings.decode("", ""))) {
            text = text.substring(Strings.decode("", "").length());
        }
        return text;
    }
}
