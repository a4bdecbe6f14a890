/* Stand-in for the permission library's listener (the same contract as PermissionCallback). */
package permission;

public interface PermissionListener extends PermissionCallback {
}
