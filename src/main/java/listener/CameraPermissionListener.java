/*
 * Listener with an empty default body, so implementers override onCameraGranted only when they
 * react to consent.
 */
package listener;

/** Told when the user agrees in the camera permission explanation dialog. */
public interface CameraPermissionListener {
    default void onCameraGranted() {
    }
}
