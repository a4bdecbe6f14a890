/*
 * A mutable global string that holds whatever App last assigned.
 */
package privacy;

/**
 * The privacy policy address, set by App at start.
 */
public final class PrivacyConfig {
    public static String privacyPolicyUrl = "";

    private PrivacyConfig() {
    }
}
