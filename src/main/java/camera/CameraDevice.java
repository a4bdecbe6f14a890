/*
 * Picks a camera, works out how many degrees its frames must turn to match the current display
 * rotation, and opens it. CameraController then wraps the result in a CameraSession.
 */
package camera;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

/** An opened android.hardware.Camera with the rotation its frames need to stand upright on the display. */
public final class CameraDevice {
    private final Camera camera;
    private final int rotationDegrees;

    private CameraDevice(Camera camera, int rotationDegrees) {
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
    }

    /** Opens the first back-facing camera (else the first one); null when there is none or it cannot be opened. */
    public static CameraDevice open(Activity activity) {
        int count = Camera.getNumberOfCameras();
        if (count == 0) return null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        // Walks from the last index down, so the lowest-indexed back camera wins. With no back
        // camera, id stays 0.
        for (int i = count - 1; i >= 0; i--) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) id = i;
        }
        // Reads the info again for the chosen id, because the loop left it holding camera 0's
        // data.
        Camera.getCameraInfo(id, info);
        int displayDegrees;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: displayDegrees = 90; break;
            case Surface.ROTATION_180: displayDegrees = 180; break;
            case Surface.ROTATION_270: displayDegrees = 270; break;
            default: displayDegrees = 0;
        }
        // Front cameras use the inverted sum and back cameras use the difference. A back sensor at
        // 90 on a display at 0 gives (90 - 0 + 360) % 360 = 90, and a front sensor at 270 on a
        // display at 0 gives (360 - 270) % 360 = 90.
        int rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + displayDegrees) % 360) % 360
                : (info.orientation - displayDegrees + 360) % 360;
        try {
            // When Camera.open throws, for example because the camera is in use, the method
            // returns null just as it does for a device with no camera.
            return new CameraDevice(Camera.open(id), rotation);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
