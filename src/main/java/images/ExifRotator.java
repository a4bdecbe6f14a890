/*
 * Reads a file's EXIF orientation as clockwise degrees and rotates a bitmap by that amount; a
 * caller passes getRotation(path) straight to rotate.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/** Turns a photo upright as its EXIF orientation says. */
public final class ExifRotator {
    private ExifRotator() {
    }

    public static int getRotation(String path) {
        try {
            // Only the three pure rotations map to degrees; mirrored orientations, a missing tag
            // and normal all give 0, as does an unreadable file below.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotate(int degrees, Bitmap bitmap) {
        if (bitmap == null || degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // A 90-degree turn of a 400x300 bitmap returns a new 300x400 one and frees the input, so
        // the caller must use only the return value; when createBitmap hands back the same object,
        // it is kept.
        if (rotated != bitmap) bitmap.recycle();
        return rotated;
    }
}
