/*
 * Wraps one opened legacy Camera from a CameraDevice and controls its preview, single-frame
 * requests, torch and zoom. Every method is synchronized on the session, so calls from different
 * threads run one at a time. release sets a flag that is never cleared, and from then on frame,
 * stop, torch and zoom calls do nothing. startPreview sets focus, orientation and the display
 * surface, then starts the preview, and it must come before requestFrame is useful.
 */
package scanner;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import camera.CameraDevice;

/** Preview, frames, torch and zoom of one opened camera; safe to call from a worker thread. */
public final class CameraSession {
    public final CameraDevice device;
    /**
     * Set once by release and never cleared, so a released session cannot be restarted through
     * these guards.
     */
    private boolean released;

    public CameraSession(CameraDevice device) {
        this.device = device;
    }

    /**
     * Focus mode prefers continuous-picture, then auto. If the camera lists neither, or lists
     * none, the focus mode is left as it was.
     */
    public synchronized void startPreview(SurfaceHolder holder) throws IOException {
        Camera camera = device.getCamera();
        Camera.Parameters params = camera.getParameters();
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Parameters are applied before the orientation, surface and preview start, so the preview
        // runs with the chosen focus mode from its first frame.
        camera.setParameters(params);
        // The rotation in degrees comes from the CameraDevice.
        camera.setDisplayOrientation(device.getRotationDegrees());
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    /** Asks for the next preview frame. */
    public synchronized void requestFrame(Camera.PreviewCallback callback) {
        // A one-shot callback delivers at most one frame, so the caller must ask again for each
        // frame it wants.
        if (!released) device.getCamera().setOneShotPreviewCallback(callback);
    }

    public synchronized void stopPreview() {
        if (released) return;
        // Any pending one-shot callback is cleared before stopping, so no frame arrives after the
        // preview stops.
        device.getCamera().setOneShotPreviewCallback(null);
        device.getCamera().stopPreview();
    }

    public synchronized void release() {
        if (released) return;
        // The flag is set before the camera is released, so a second call, or any guarded call
        // after it, returns early.
        released = true;
        device.getCamera().release();
    }

    public synchronized void setTorchEnabled(boolean on) {
        if (released) return;
        Camera.Parameters params = device.getCamera().getParameters();
        List<String> modes = params.getSupportedFlashModes();
        if (modes == null) return;
        // Off is chosen when on is false. Otherwise torch mode is used if the camera lists it, or
        // FLASH_MODE_ON if it does not.
        String mode = !on ? Camera.Parameters.FLASH_MODE_OFF
                : modes.contains(Camera.Parameters.FLASH_MODE_TORCH) ? Camera.Parameters.FLASH_MODE_TORCH
                : Camera.Parameters.FLASH_MODE_ON;
        // The mode is applied only if the camera lists it, so a camera without FLASH_MODE_ON keeps
        // its current flash mode.
        if (modes.contains(mode)) {
            params.setFlashMode(mode);
            device.getCamera().setParameters(params);
        }
    }

    /** scale runs from 0 (no zoom) to 2 (the camera's largest zoom). */
    public synchronized void setZoom(float scale) {
        if (released) return;
        Camera.Parameters params = device.getCamera().getParameters();
        if (!params.isZoomSupported()) return;
        // The scale is clamped to 0..2 and mapped linearly onto 0..maxZoom. With maxZoom 30, a
        // scale of 1 gives round(15.0) = 15, a scale of 3 clamps to 30, and -1 clamps to 0.
        params.setZoom(Math.round(params.getMaxZoom() * Math.max(0f, Math.min(scale, 2f)) / 2f));
        device.getCamera().setParameters(params);
    }

    /** The zoom gesture ended: focus again at the zoom it reached. */
    public synchronized void resetZoom() {
        if (released) return;
        Camera camera = device.getCamera();
        // A new focus pass is started only in auto mode; other modes are left alone.
        if (Camera.Parameters.FOCUS_MODE_AUTO.equals(camera.getParameters().getFocusMode())) {
            try {
                // The running focus is cancelled, then a new pass starts with no callback. A
                // RuntimeException from the camera is ignored, so the zoom gesture still ends
                // normally.
                camera.cancelAutoFocus();
                camera.autoFocus(null);
            } catch (RuntimeException ignored) {
            }
        }
    }
}
