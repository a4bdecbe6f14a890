/* Stand-in for the permission library's checks; see PermissionRequest. */
package permission;

import android.content.Context;

public final class PermissionChecker extends PermissionRequest {
    private PermissionChecker() {
        super(null);
    }

    public static boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }
}
