/*
 * Wraps one SharedPreferences file behind a single shared instance. init binds the instance to a
 * file name and the application context. get rebuilds it when there is none, or when the running
 * Application, looked up through ActivityThread by reflection, is not the one it was built with.
 * Companion, companion and Holder all lead to get. Writes are applied asynchronously, and reads
 * fall back to the caller's default when the key holds a value of another type.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (SharedPreferences "qr_prefs" unless init names another file). It
 * follows the running Application, so it is ready before App.onCreate and never outlives it.
 */
public final class PreferenceStore {
    public static final String DEFAULT_NAME = "qr_prefs";
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    /**
     * Kept so that a rebuilt instance opens the file init last named; it stays DEFAULT_NAME until
     * init runs.
     */
    private static String fileName = DEFAULT_NAME;
    private static PreferenceStore instance;
    /**
     * The Application context this instance was built for; get compares it by identity to notice a
     * different Application.
     */
    private final Context app;
    private final SharedPreferences prefs;

    private PreferenceStore(Context app, String name) {
        this.app = app;
        // MODE_PRIVATE: only this app can open the file.
        prefs = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Replaces any earlier instance; because the application context is stored, an Activity passed
     * in is not held.
     */
    public static synchronized void init(Context context, String name) {
        fileName = name;
        instance = new PreferenceStore(context.getApplicationContext(), name);
    }

    /**
     * synchronized like init, so fileName and instance never change halfway under a reader.
     */
    public static synchronized PreferenceStore get() {
        Context app = currentApplication();
        // Rebuild when there is no instance, or when an Application is found and differs from the
        // held one; if the lookup fails but an instance exists, the old instance is returned.
        if (instance == null || (app != null && instance.app != app)) {
            if (app == null) {
                // Reached only when there is no instance and no Application can be found.
                throw new IllegalStateException("PreferenceStore used before init");
            }
            // Uses the remembered file name, so init's choice survives a rebuild.
            instance = new PreferenceStore(app, fileName);
        }
        return instance;
    }

    public static PreferenceStore getInstance() {
        return get();
    }

    /**
     * Calls ActivityThread.currentApplication by reflection; a null return or any exception gives
     * null.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gives a Kotlin-style PreferenceStore.Companion.getInstance(); both static fields point to
     * this one object.
     */
    public static final class Companion {
        private Companion() {
        }

        public PreferenceStore getInstance() {
            return get();
        }
    }

    /**
     * One more static route to the same get().
     */
    public static final class Holder {
        private Holder() {
        }

        public static PreferenceStore get() {
            return PreferenceStore.get();
        }
    }

    /**
     * Each put opens its own editor and calls apply, which returns before the disk write, so two
     * puts in a row are two separate commits.
     */
    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Overload resolution by argument type sends these to the matching put, so they store exactly
     * what put stores.
     */
    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds another type; the default is
     * returned instead. E.g. after put(key, 5), getBoolean(key, false) gives false.
     */
    public boolean getBoolean(String key, boolean def) {
        try {
            return prefs.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public int getInt(String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public long getLong(String key, long def) {
        try {
            return prefs.getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public String getString(String key, String def) {
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }
}
