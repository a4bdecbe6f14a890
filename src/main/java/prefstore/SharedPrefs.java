/*
 * Shared singleton of read-then-write updates on PreferenceStore.
 */
package prefstore;

import core.PreferenceStore;

/**
 * Start-up writes to the app's preference file: a flag that starts out set, and a counter.
 */
public final class SharedPrefs {
    public static final SharedPrefs instance = new SharedPrefs();

    private SharedPrefs() {
    }

    /** Sets the flag unless a value is already stored. */
    public void setFlag(String key) {
        // For an absent key, true is written; a stored false is written back as false and stays.
        PreferenceStore.get().put(key, PreferenceStore.get().getBoolean(key, true));
    }

    public void incrementCounter(String key) {
        // An absent counter becomes 1; a stored 4 becomes 5.
        PreferenceStore.get().put(key, PreferenceStore.get().getInt(key, 0) + 1);
    }
}
