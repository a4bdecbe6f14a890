/*
 * start clears the listener's results and asks the CameraSession for one preview frame.
 * onPreviewFrame hands each frame to a single daemon worker, which tries the frame turned to the
 * device rotation and then as the sensor gave it. When no code is found, the next frame is
 * requested, but only while the same session is current. When a code is found, the frame becomes a
 * bitmap, and on the main thread the session is dropped and the listener gets the result. Scanning
 * therefore stops after one hit until start runs again, and stop makes work still in progress
 * discard its result.
 */
package decoder;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.camera.CameraImageUtils;
import convert.ScanResultFactory;
import listener.ScanListener;
import scanner.CameraSession;
import ui.dialog.ScanCode;

/** Decodes preview frames (NV21) with ZXing one at a time on a worker thread until a code is found. */
public final class FrameDecoder implements Camera.PreviewCallback {
    /**
     * One reader, used only on the worker thread; read resets it after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final ScanListener listener;
    /**
     * Results are posted to the main thread through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs decodes one at a time and in order, which the shared reader relies on;
     * daemon, so it does not keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "frame-decoder");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * volatile because start, stop and the posted result task write it while the worker reads it;
     * compared by identity to tell whether work belongs to the current run.
     */
    private volatile CameraSession session;

    public FrameDecoder(DecoderConfig config, ScanListener listener) {
        this.listener = listener;
        reader.setHints(config.getHints(false));
    }

    public void start(CameraSession session) {
        this.session = session;
        // Old results are cleared before the first frame is requested.
        listener.onScanCleared();
        // One frame per request; the next is requested only after a decode finds nothing.
        session.requestFrame(this);
    }

    public void stop() {
        // A decode already running still finishes, but it neither requests another frame nor
        // reports, because session no longer matches.
        session = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        CameraSession s = session;
        // A frame arriving after stop, or a frame without data, is dropped and no further frame is
        // requested.
        if (s == null || data == null) return;
        // Read here on the callback and passed on, together with the session captured now, so the
        // worker never touches the Camera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        worker.execute(() -> decode(data, size.width, size.height, s));
    }

    private void decode(byte[] data, int width, int height, CameraSession s) {
        // the frame turned as the preview shows it, else as the sensor gives it (a barcode held sideways)
        int degrees = s.device.getRotationDegrees();
        Result result = null;
        if (degrees != 0) {
            // A turn of 90 or 270 swaps the sides, e.g. a 640x480 frame turned 90 is read as 480
            // wide and 640 high.
            boolean turned = degrees != 180;
            // Only the first width*height bytes, the NV21 Y plane, are turned, since ZXing reads
            // luminance only.
            result = read(rotate(data, width, height, degrees), turned ? height : width, turned ? width : height);
            if (result != null) toFrame(result.getResultPoints(), width, height, degrees);
        }
        // The frame as the sensor gives it: the fallback after a failed turned read, and the only
        // attempt when the rotation is 0.
        if (result == null) result = read(data, width, height);
        if (result == null) {
            // Asks for another frame only if no stop or new start has replaced this session.
            if (session == s) s.requestFrame(this);
            return;
        }
        ArrayList<ScanCode> codes = new ArrayList<>();
        ScanCode code = ScanResultFactory.create(result);
        // Keeps the raw NV21 bytes with the code.
        code.setImageData(data);
        codes.add(code);
        Bitmap frame = null;
        try {
            // The rectangle covers the whole frame; if the conversion fails the bitmap stays null
            // and the code is still reported.
            frame = CameraImageUtils.decodeCropped(data, new Rect(0, 0, width, height), s);
        } catch (RuntimeException ignored) {
        }
        Bitmap shown = frame;
        main.post(() -> {
            // A stop or restart since this frame was taken drops the result.
            if (session != s) return;
            // Cleared before reporting, so any decode still in progress for this session neither
            // requests frames nor reports.
            session = null;
            listener.onScanResults(codes, shown);
        });
    }

    /**
     * Any ReaderException or runtime failure counts as not found and gives null.
     */
    private Result read(byte[] luminance, int width, int height) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false))));
        } catch (ReaderException | RuntimeException ignored) {
            return null;
        } finally {
            // Runs after every attempt, hit or miss, so no reader state carries from one frame to
            // the next.
            reader.reset();
        }
    }

    /** The Y plane turned clockwise by degrees (90, 180 or 270). */
    private static byte[] rotate(byte[] data, int width, int height, int degrees) {
        // Same size as the Y plane. E.g. at 90 with width 4 and height 2, pixel (0,0) lands at
        // 0*2+2-1-0 = 1, the top-right of the 2-wide result, which is a clockwise turn; at 270 it
        // lands at (4-1-0)*2+0 = 6, the bottom-left.
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[degrees == 90 ? x * height + height - 1 - y
                        : degrees == 180 ? (height - 1 - y) * width + width - 1 - x
                        : (width - 1 - x) * height + y] = data[y * width + x];
            }
        }
        return out;
    }

    /** Result points found in the turned frame, back in the frame's own pixels (the crop is cut from the frame). */
    private static void toFrame(ResultPoint[] points, int width, int height, int degrees) {
        // A null array and null entries are skipped; entries are replaced in place, so the Result
        // itself ends up holding frame coordinates.
        for (int i = 0; points != null && i < points.length; i++) {
            ResultPoint p = points[i];
            if (p == null) continue;
            // Inverse of rotate. E.g. at 90 with frame height 2, turned point (1,0) goes back to
            // (0, 2-1-1) = (0,0).
            points[i] = degrees == 90 ? new ResultPoint(p.getY(), height - 1 - p.getX())
                    : degrees == 180 ? new ResultPoint(width - 1 - p.getX(), height - 1 - p.getY())
                    : new ResultPoint(width - 1 - p.getY(), p.getX());
        }
    }
}
