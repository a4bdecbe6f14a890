/*
 * Resolves a device country code from the first non-empty of these sources, in order: a static
 * override, a stored preference value, the SIM country, the system locale and the process default
 * locale. Each source that supplies the value is logged with its name. Resolved values are
 * upper-cased with Locale.ROOT and a missing result becomes an empty string. The override is
 * returned exactly as stored.
 */
package app.util;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;
import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import java.util.Locale;
import core.PreferenceStore;

public class CountryCodeResolver {
    // Debug override; when set it is returned before any other source is checked.
    private static String countryCode;

    public static String getCountryCode(Context context) {
        // Same as resolveCountryCode with the preference source enabled.
        return resolveCountryCode(context, false);
    }

    /**
     * countryDebug true skips the stored preference, so resolution starts at the SIM. Example: no
     * override, no preference and SIM ISO "de" give "DE".
     */
    public static String resolveCountryCode(Context context, boolean countryDebug) {
        if (countryCode == null || countryCode.isEmpty()) {
            String resolve = resolveFromSources(context, countryDebug);
            return TextUtils.isEmpty(resolve) ? "" : resolve.toUpperCase(Locale.ROOT);
        }

        Log.e("country_code", countryCode + ", debug");
        return countryCode;
    }

    private static String resolveFromSources(Context context, boolean countryDebug) {
        String firebase = getFirebaseCountry(context, countryDebug);
        if (!TextUtils.isEmpty(firebase)) {
            Log.e("country_code", firebase + ", firebase");
            return firebase;
        }

        String sim = getSimCountry(context);
        if (!TextUtils.isEmpty(sim)) {
            Log.e("country_code", sim + ", sim");
            return sim;
        }

        String sysLocal = getSystemLocaleCountry();
        if (!TextUtils.isEmpty(sysLocal)) {
            Log.e("country_code", sysLocal + ", sysLocal");
            return sysLocal;
        }

        String locale = getLocaleCountry();

        // Logged even when empty, since this is the last source.
        Log.e("country_code", locale + ", local");

        return locale;
    }

    /**
     * Returns the value stored under ad_country_code, or an empty string when countryDebug is true
     * or nothing is stored.
     */
    private static String getFirebaseCountry(Context context, boolean countryDebug) {
        if (countryDebug) {
            return "";
        }
        String firebaseValue = PreferenceStore.getInstance().getString("ad_country_code", "");
        return !TextUtils.isEmpty(firebaseValue) ? firebaseValue : "";
    }

    private static String getLocaleCountry() {
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                return country;
            }
        }
        return "";
    }

    private static String getSimCountry(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String simCountry = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(simCountry)) {
                    return simCountry;
                }
            }
        } catch (Exception e) {
            // Any failure from the telephony service falls through to the locale sources.
            e.printStackTrace();
        }
        return "";
    }

    private static String getSystemLocaleCountry() {
        try {
            // Reads the device-wide configuration from Resources.getSystem(), which can differ
            // from the process default Locale checked last.
            LocaleListCompat locales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
            if (locales != null && locales.size() > 0) {
                String country = locales.get(0).getCountry();
                if (!TextUtils.isEmpty(country)) {
                    return country;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
