/*
 * Merges the content's hints with a margin taken from QrEncodeOptions and encodes a square QR
 * matrix of the option size with QRCodeWriter. The matrix is then copied row by row into a
 * black-and-white ARGB bitmap. A WriterException reaches the caller.
 */
package qrgen;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

import qrdata.QrContent;

/** Draws QR content as a black-on-white bitmap with ZXing's QR writer. */
public final class QrBitmapFactory {
    private QrBitmapFactory() {
    }

    public static Bitmap createBitmap(QrContent content, QrEncodeOptions options) throws WriterException {
        // Uses a fresh map so the MARGIN entry never lands in the QrContent's own hints.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.putAll(content.getHints());
        // A quiet zone of 2 modules when the margin option is on, none when it is off.
        hints.put(EncodeHintType.MARGIN, options.isIncludeMargin() ? 2 : 0);
        int size = options.getSize();
        BitMatrix matrix = new QRCodeWriter().encode(content.getText(), BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // The matrix may exceed the requested size, so its own width and height size the bitmap.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
