/*
 * Asks ZXing's MultiFormatWriter for a bit matrix of the content in its format at the size from
 * EncodeOptions, then copies each cell into an ARGB bitmap. An encoding failure reaches the caller
 * as WriterException.
 */
package encoder;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

import model.BarcodeData;

/** Draws a code's content in its format (ZXing) as a black-on-white bitmap. */
public final class BarcodeEncoder {
    private BarcodeEncoder() {
    }

    public static Bitmap encode(BarcodeData data, EncodeOptions options) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 in place of the writer's default, so the code fills more of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(data.getContent(), data.getFormat(), options.getWidth(), options.getHeight(), hints);
        // The size comes from the matrix, which can differ from the requested width and height.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major, index y * width + x, the layout setPixels reads with stride width.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
