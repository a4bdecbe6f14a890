/*
 * Stand-in for the callback of the XXPermissions-style runtime-permission library the app was built with
 * (not served by any registry here).
 */
package permission;

import java.util.List;

public interface PermissionCallback {
    /** granted: the permissions granted; all: whether every asked permission was granted. */
    void onGranted(List<String> granted, boolean all);

    /** denied: the permissions refused; never: the user asked not to be asked again. */
    default void onDenied(List<String> denied, boolean never) {
    }
}
