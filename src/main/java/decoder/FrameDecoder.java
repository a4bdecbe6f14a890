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
    private final MultiFormatReader reader = new MultiFormatReader();
    private final ScanListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "frame-decoder");
        thread.setDaemon(true);
        return thread;
    });
    private volatile CameraSession session;

    public FrameDecoder(DecoderConfig config, ScanListener listener) {
        this.listener = listener;
        reader.setHints(config.getHints(false));
    }

    public void start(CameraSession session) {
        this.session = session;
        listener.onScanCleared();
        session.requestFrame(this);
    }

    public void stop() {
        session = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        CameraSession s = session;
        if (s == null || data == null) return;
        Camera.Size size = camera.getParameters().getPreviewSize();
        worker.execute(() -> decode(data, size.width, size.height, s));
    }

    private void decode(byte[] data, int width, int height, CameraSession s) {
        Result result = null;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (ReaderException | RuntimeException ignored) {
        } finally {
            reader.reset();
        }
        if (result == null) {
            if (session == s) s.requestFrame(this);
            return;
        }
        ArrayList<ScanCode> codes = new ArrayList<>();
        ScanCode code = ScanResultFactory.create(result);
        code.setImageData(data);
        codes.add(code);
        Bitmap frame = null;
        try {
            frame = CameraImageUtils.decodeCropped(data, new Rect(0, 0, width, height), s);
        } catch (RuntimeException ignored) {
        }
        Bitmap shown = frame;
        main.post(() -> {
            if (session != s) return;
            session = null;
            listener.onScanResults(codes, shown);
        });
    }
}
