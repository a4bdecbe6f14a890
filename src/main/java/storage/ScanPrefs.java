/*
 * Reads a cached server configuration string from the shared PreferenceStore, and returns the
 * fallback when the key has no stored value.
 */
package storage;

import android.content.Context;

import core.PreferenceStore;

/** Cached server configuration values, kept in the app's store under their config keys. */
public final class ScanPrefs {
    private ScanPrefs() {
    }

    public static String readConfig(Context context, String key, String fallback) {
        return PreferenceStore.get().getString(key, fallback);
    }
}
