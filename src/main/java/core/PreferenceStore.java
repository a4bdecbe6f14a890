package core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (SharedPreferences "qr_prefs"). App.onCreate names it through init;
 * before that, the running Application is used.
 */
public final class PreferenceStore {
    public static final String DEFAULT_NAME = "qr_prefs";
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;
    @SuppressLint("StaticFieldLeak")
    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context, String name) {
        instance = new PreferenceStore(context, name);
    }

    public static synchronized PreferenceStore get() {
        if (instance == null) {
            instance = new PreferenceStore(currentApplication(), DEFAULT_NAME);
        }
        return instance;
    }

    public static PreferenceStore getInstance() {
        return get();
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("PreferenceStore used before init", e);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public PreferenceStore getInstance() {
            return get();
        }
    }

    public static final class Holder {
        private Holder() {
        }

        public static PreferenceStore get() {
            return PreferenceStore.get();
        }
    }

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

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }
}
