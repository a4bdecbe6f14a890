/*
 * Gives device-side defaults by reading settings stored on this device.
 */
package core;

import config.AppSettings;

/** Device-side defaults for server switches that are left at their default. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The splash-open ad setting stored on this device (pref_key_is_show_splash_open_ad). */
    public static boolean isSplashAdOpenDefault() {
        // Forwards straight to AppSettings; the value is not cached here.
        return AppSettings.isSplashOpenAdEnabled();
    }
}
