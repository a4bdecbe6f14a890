/*
 * Reads a boolean switch from the cached config text through ScanPrefs, falling back to a given
 * default when the key is absent.
 */
package settings;

import android.content.Context;

import storage.ScanPrefs;

/** Boolean server switches from the cached config ("true" or "1" is on). */
public final class SettingsReader {
    private SettingsReader() {
    }

    public static boolean getBoolean(Context context, String key, boolean fallback) {
        String value = ScanPrefs.readConfig(context, key, null);
        // A missing key gives the fallback. Otherwise "TRUE", "true" or "1" give true, and any
        // other text, such as "yes" or "0", gives false.
        return value == null ? fallback : "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
