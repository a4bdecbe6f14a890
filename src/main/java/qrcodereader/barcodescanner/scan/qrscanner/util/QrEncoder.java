/*
 * Encodes text with ZXing's MultiFormatWriter into a bit matrix, then copies it pixel by pixel
 * into a black-and-white ARGB bitmap. It can also rescale a bitmap by a percentage. A
 * WriterException from encoding reaches the caller.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/** Draws a code's text in its format (ZXing) as a black-on-white bitmap. */
public final class QrEncoder {
    private QrEncoder() {
    }

    public static Bitmap encode(String text, int width, int height, BarcodeFormat format) throws WriterException {
        // Null hints let ZXing use its defaults.
        return encodeWithHints(text, width, height, format, null);
    }

    public static Bitmap encodeWithHints(String text, int width, int height, BarcodeFormat format, Map<EncodeHintType, ?> hints) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, width, height, hints);
        // Width and height come from the matrix rather than the request, because the writer may
        // return a different size than asked.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row at index y * w + x, matching the stride w passed to
                // setPixels.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** The bitmap at the given percentage of its size (100 keeps it). */
    public static Bitmap scaleBitmap(Bitmap bitmap, int percent) {
        if (bitmap == null || percent == 100) {
            return bitmap;
        }
        // Scaling uses integer percentages with a floor of 1 pixel. A 300x200 bitmap at 50 becomes
        // 150x100, and at 0 it becomes 1x1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * percent / 100), Math.max(1, bitmap.getHeight() * percent / 100), true);
    }
}
