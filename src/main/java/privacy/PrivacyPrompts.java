/*
 * Decides the user's privacy region from a two-letter country code and opens the consent form.
 * Both prompt methods make the same call, and neither checks the region itself.
 */
package privacy;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.billing.ConsentManager;
import config.AppConfig;

/**
 * Privacy rules by region: GDPR (EU/EEA/UK) and the US (CCPA). The country is the server's
 * config_get_country when known, else the device locale's. The prompts go through the consent flow.
 */
public final class PrivacyPrompts {
    /**
     * EU members plus Iceland, Liechtenstein, Norway, the UK and Switzerland, matched as
     * upper-case codes.
     */
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    private PrivacyPrompts() {
    }

    private static String country() {
        String code = AppConfig.getCountryCode();
        // A missing or malformed server code falls back to the device locale; a locale without a
        // country matches no region.
        if (code == null || code.length() != 2) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps the conversion independent of the device language, so de becomes DE
        // everywhere.
        return code.toUpperCase(Locale.ROOT);
    }

    public static boolean isGdprRegion() {
        return GDPR_COUNTRIES.contains(country());
    }

    public static boolean isUsRegion() {
        return "US".equals(country());
    }

    public static boolean isCcpaRegion() {
        return isUsRegion();
    }

    /** The opt-out notice: shown by the consent flow when it has a form pending. */
    public static void showCcpaPrompt(Activity activity) {
        ConsentManager.showConsentFormIfPending(activity);
    }

    public static void showPrivacyPopup(Activity activity) {
        ConsentManager.showConsentFormIfPending(activity);
    }
}
