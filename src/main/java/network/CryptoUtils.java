/*
 * Encodes text as Base64 of its UTF-8 bytes and decodes it back.
 */
package network;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The codec the app and the lookup server share for request payloads and replies: Base64 of UTF-8. */
public final class CryptoUtils {
    private CryptoUtils() {
    }

    public static String encrypt(Context context, String text) {
        // NO_WRAP leaves out line breaks, so the encoded text is a single line, and decrypt uses
        // the same flag.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The decoded text, or "" for null or undecodable input. */
    public static String decrypt(Context context, String text) {
        if (text == null) return "";
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
