/*
 * Hashes a string with MD5 and writes the 16 digest bytes as 32 lowercase hex digits.
 */
package deviceid;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Encodes the device's Android id as the ad SDK's test device id: the MD5 hex digest. */
public class DeviceIdEncoder {
    public String encode(String androidId) {
        try {
            // String.valueOf turns a null id into the text "null", which is hashed instead of
            // throwing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and prints a negative byte as its unsigned value, e.g.
                // -1 gives ff.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this fallback is not expected to run.
            return "";
        }
    }
}
