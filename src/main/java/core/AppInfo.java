/*
 * Looks up this app's own package entry in the package manager to report its version code and
 * version name.
 */
package core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** This app's version from the package manager; 0 / "" when it cannot be read. */
public final class AppInfo {
    private AppInfo() {
    }

    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from Android P (API 28); older releases only have the int
            // versionCode field, which is widened here to long.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName is null when the manifest sets none, so that case also gives the empty
            // string.
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }
}
