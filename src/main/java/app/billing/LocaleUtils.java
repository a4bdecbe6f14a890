/*
 * Maps integer language indices to Locale objects and applies them to an app's resources or to a
 * wrapped Context. localeForIndex is the one table that both setAppLocale and wrapContext use, and
 * setAppLocale also stores the chosen index in PreferenceStore under localeKey. systemLocale and
 * isCjkLanguage instead read the locale held by a context's current configuration. The methods
 * that touch resources catch their own failures and log or print them instead of throwing.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import androidx.appcompat.view.ContextThemeWrapper;

import res.ThemeIds;
import res.Strings;

import crash.ErrorLogger;
import core.PreferenceStore;

import java.util.Locale;

public class LocaleUtils {
    /**
     * Preference key under which setAppLocale saves the language index.
     */
    public static final String localeKey = Strings.decode("", "");
    public static String[] localeCodes = {Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", ""), Strings.decode("", "")};

    @SuppressLint("ApplySharedPref")
    public static void setAppLocale(Context context, int language) {
        // The index is saved before updateConfiguration runs, so if the update throws, the
        // preference already holds the new index even though the update did not complete.
        try {
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            config.locale = localeForIndex(language);
            PreferenceStore.getInstance().putInt(localeKey, language);
            resources.updateConfiguration(config, null);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Returns a context whose resources use the locale for the given index. Above API level N it
     * creates a configuration context. At N and below it returns a ContextThemeWrapper that copies
     * the prepared configuration into any override configuration applied to it. If anything
     * throws, the caller gets whatever ctx held at that moment: the original context, or the new
     * configuration context when only its update failed.
     */
    public static Context wrapContext(Context context, int language) {
        Context ctx = context;
        try {
            Locale locale = localeForIndex(language);
            Resources resources = context.getResources();
            Configuration config = resources.getConfiguration();
            config.setLocale(locale);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                ctx = context.createConfigurationContext(config);
                ctx.getResources().updateConfiguration(config, null);
            } else {
                ctx = new ContextThemeWrapper(context, ThemeIds.WRAPPER_THEME) {
                    @Override
                    public void applyOverrideConfiguration(Configuration newConfig) {
                        if (newConfig != null) {
                            newConfig.setTo(config);
                        }
                        super.applyOverrideConfiguration(newConfig);
                    }
                };
            }
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
        return ctx;
    }

    public static Locale systemLocale(Context context) {
        // A null context, resources or configuration yields English instead of an exception.
        if (context == null || context.getResources() == null || context.getResources().getConfiguration() == null) {
            return Locale.ENGLISH;
        }
        try {
            // Unlike wrapContext, this check includes level N itself. From N the first entry of
            // the locale list is used, and the catch retries with the older single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return context.getResources().getConfiguration().getLocales().get(0);
            }
            return context.getResources().getConfiguration().locale;
        } catch (Exception ex) {
            ex.printStackTrace();
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * Indices 0 to 23 each map to one locale, and any other value, including negatives, falls back
     * to the JVM default locale; for example 3 gives Locale.GERMANY and 24 gives
     * Locale.getDefault().
     */
    public static Locale localeForIndex(int langCode) {
        Locale locale;
        switch (langCode) {
            case 0:
                locale = Locale.ENGLISH;
                break;
            case 1:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 2:
                locale = new Locale(Strings.decode("", ""), Strings.decode("", ""));
                break;
            case 3:
                locale = Locale.GERMANY;
                break;
            case 4:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 5:
                locale = Locale.FRENCH;
                break;
            case 6:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 7:
                locale = Locale.ITALY;
                break;
            case 8:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 9:
                locale = Locale.KOREA;
                break;
            case 10:
                locale = new Locale(Strings.decode("", ""), Strings.decode("", ""));
                break;
            case 11:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 12:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 13:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 14:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 15:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 16:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 17:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 18:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 19:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 20:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 21:
                locale = Locale.TAIWAN;
                break;
            case 22:
                locale = new Locale(Strings.decode("", ""));
                break;
            case 23:
                locale = new Locale(Strings.decode("", ""));
                break;
            default:
                locale = Locale.getDefault();
                break;
        }
        return locale;
    }

    public static boolean isCjkLanguage(Context ctx) {
        try {
            // Lowercases the configuration's language code with the default locale and matches it
            // against four fixed codes; any failure, such as a null context, yields false.
            String lang = ctx.getResources().getConfiguration().locale.getLanguage().toLowerCase();
            return lang.equals(Strings.decode("", "")) || lang.equals(Strings.decode("", "")) || lang.equals(Strings.decode("", "")) || lang.equals(Strings.decode("", ""));
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }
}
