package settings;

import android.content.Context;

/** Reads a flag from the app's default shared preferences. */
public final class SettingsReader {
    private SettingsReader() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }
}
