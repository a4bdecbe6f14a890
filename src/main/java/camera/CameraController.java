/*
 * Owns at most one CameraSession, opened lazily from CameraDevice.open and shared by
 * enablePreview, disablePreview and getSession under the object's lock. enablePreview starts the
 * preview and, when asked, the FrameDecoder. disablePreview stops the decoder first, then the
 * preview, and releases the camera unless told to keep it. Each call ends by notifying the
 * ScanListener: failed when the camera cannot be used, stopped after a disable.
 */
package camera;

import androidx.fragment.app.FragmentActivity;

import java.io.IOException;

import decoder.DecoderConfig;
import decoder.FrameDecoder;
import listener.ScanListener;
import preview.CameraPreviewView;
import scanner.CameraSession;

/** Opens the camera on the preview view and hands its frames to the decoder; failures go to onScanFailed. */
public final class CameraController {
    private final FragmentActivity activity;
    private final CameraPreviewView previewView;
    private final ScanListener listener;
    private final FrameDecoder decoder;
    /**
     * Null while no camera is open. It is set and cleared only while holding this object's lock.
     */
    private CameraSession session;

    public CameraController(FragmentActivity activity, CameraPreviewView previewView, ScanListener listener, DecoderConfig config) {
        this.activity = activity;
        this.previewView = previewView;
        this.listener = listener;
        this.decoder = new FrameDecoder(config, listener);
    }

    /** Shows the preview, opening the camera if needed; scan: also decode its frames. */
    public void enablePreview(boolean scan) {
        // With a session already open, a second call reuses it instead of opening the camera
        // again.
        synchronized (this) {
            if (session == null) {
                CameraDevice device = CameraDevice.open(activity);
                if (device != null) session = new CameraSession(device);
            }
            if (session != null) {
                try {
                    session.startPreview(previewView.getHolder());
                    if (scan) decoder.start(session);
                    return;
                } catch (IOException | RuntimeException e) {
                    // A session that failed to start is released and dropped, so the next
                    // enablePreview opens the camera afresh.
                    session.release();
                    session = null;
                }
            }
        }
        // Reached when no camera could be opened or starting it failed. The listener is called
        // outside the lock.
        listener.onScanFailed();
    }

    /** Stops decoding and the preview; keepOpen: keep the camera for the next enablePreview. */
    public void disablePreview(boolean keepOpen) {
        // The decoder is stopped first, outside the lock, before the session's preview stops.
        decoder.stop();
        synchronized (this) {
            if (session != null) {
                session.stopPreview();
                if (!keepOpen) {
                    session.release();
                    session = null;
                }
            }
        }
        // Called even when no session was open.
        listener.onScanStopped();
    }

    public FrameDecoder getDecoder() {
        return decoder;
    }

    /**
     * Synchronized so a caller sees the session as last set by enablePreview or disablePreview.
     */
    public synchronized CameraSession getSession() {
        return session;
    }
}
