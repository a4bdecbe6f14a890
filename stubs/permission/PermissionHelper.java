/* Stand-in for the permission library's entry class under its other name; see PermissionRequest. */
package permission;

public final class PermissionHelper extends PermissionRequest {
    private PermissionHelper() {
        super(null);
    }
}
