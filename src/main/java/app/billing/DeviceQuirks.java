/*
 * Detects device conditions from the API level, the manufacturer name and a global setting. Both
 * manufacturer checks apply only on API levels 30 to 32 inclusive and compare the root-locale
 * lowercased Build.MANUFACTURER against fixed names. getAnimationDelay builds on the single-name
 * check, while isAffectedDevice tests a list of names.
 */
package app.billing;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import res.Strings;

import java.util.Locale;

public final class DeviceQuirks {
    public static final DeviceQuirks INSTANCE = new DeviceQuirks();

    private DeviceQuirks() {
    }

    public static final boolean areAnimationsDisabled(Context context) {
        // Reads an integer global setting, defaulting to 0 when it is absent, and reports true for
        // any positive value.
        return Settings.Global.getInt(context.getContentResolver(), Strings.decode("", ""), 0) > 0;
    }

    private final boolean isAffectedManufacturer() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 30 && sdkVersion <= 32) {
            String deviceManufacturer = Build.MANUFACTURER;
            String lowerCase = deviceManufacturer.toLowerCase(Locale.ROOT);
            if (lowerCase.equals(Strings.decode("", ""))) {
                return true;
            }
        }
        return false;
    }

    public final long getAnimationDelay() {
        // Returns 2500 for the single matched manufacturer and 1000 for any other device or API
        // level.
        return isAffectedManufacturer() ? 2500L : 1000L;
    }

    public final boolean isAffectedDevice() {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 30 && sdkVersion <= 32) {
            String deviceManufacturer = Build.MANUFACTURER;
            String lowerCase = deviceManufacturer.toLowerCase(Locale.ROOT);
            // Manufacturer names are matched by hash first, then by value.
            switch (lowerCase.hashCode()) {
                case -1320380160:
                    // A hash hit alone is not enough because different strings can share a hash
                    // code; a failed equals breaks out of the switch and reaches the false return.
                    if (!lowerCase.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return true;
                case -934971466:
                    if (!lowerCase.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return true;
                case 3418016:
                    if (!lowerCase.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return true;
                case 3620012:
                    if (!lowerCase.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return true;
                case 103777484:
                    if (!lowerCase.equals(Strings.decode("", ""))) {
                        break;
                    }
                    return true;
            }
        }
        return false;
    }
}
