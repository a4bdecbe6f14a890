package decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;

import convert.ScanResultFactory;
import ui.dialog.ScanCode;

/** Finds a code in a still image with ZXing, trying harder than on camera frames. */
public final class BarcodeDecoder {
    private final DecoderConfig config;

    public BarcodeDecoder(DecoderConfig config) {
        this.config = config;
    }

    /** The codes found in the bitmap (at most one), each with its place in the bitmap; empty when none. */
    public ArrayList<ScanCode> decode(Context context, Bitmap bitmap) {
        ArrayList<ScanCode> codes = new ArrayList<>();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(config.getHints(true));
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception e2) {
                return codes;
            }
        }
        codes.add(toScanCode(result));
        return codes;
    }

    static ScanCode toScanCode(Result result) {
        ScanCode code = ScanResultFactory.create(result);
        ResultPoint[] points = result.getResultPoints();
        if (points != null && points.length > 0) {
            float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (ResultPoint p : points) {
                if (p == null) continue;
                left = Math.min(left, p.getX());
                top = Math.min(top, p.getY());
                right = Math.max(right, p.getX());
                bottom = Math.max(bottom, p.getY());
            }
            if (left <= right) code.setCropRect(new Rect((int) left, (int) top, (int) right, (int) bottom));
        }
        return code;
    }
}
