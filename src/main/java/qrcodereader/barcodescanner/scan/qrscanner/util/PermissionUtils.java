/*
 * Checks a group of runtime permissions together through the AndroidX compatibility helpers. Each
 * check stops at the first permission that decides the answer.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Runtime permission checks over a group of permissions. */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    /** True when every permission of the group is granted. */
    public static boolean hasPermissions(Activity activity, String[] permissions) {
        // An empty array returns true. A single denied permission returns false, for example
        // camera granted but storage denied.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when the system would explain any permission of the group before asking again. */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // An empty array returns false. The first permission that needs a rationale makes the
        // result true.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
