/*
 * Decodes at most one code from a Bitmap. The bitmap's ARGB pixels go to ZXing as luminance, and
 * the reader runs with try-harder hints. The pixels are first passed through the hybrid binarizer
 * and, only if that fails, through the global histogram binarizer. A hit becomes a ScanCode
 * through ScanResultFactory.
 */
package decoder;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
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
        // Holds w * h ARGB ints row by row with stride w, the layout RGBLuminanceSource expects.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        // A new reader on each call, so separate decode calls share no reader state.
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(config.getHints(true));
        Result result;
        try {
            // HybridBinarizer picks thresholds per local block; any exception, including
            // NotFoundException, leads to the second attempt.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            try {
                // Second try on the same luminance, this time with one threshold for the whole
                // image.
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception e2) {
                // Both binarizers failed: the list comes back empty, never null.
                return codes;
            }
        }
        codes.add(ScanResultFactory.create(result));
        return codes;
    }
}
