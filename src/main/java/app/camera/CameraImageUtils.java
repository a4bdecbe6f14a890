/*
 * Turns a raw camera preview frame into a cropped, rotated Bitmap. decodeCropped runs three stages
 * in order: previewToBitmap decodes the frame, cropCenter cuts a square around a target rectangle,
 * and rotateBitmap turns the result by the session's rotation. A null crop result passes through
 * rotateBitmap as null.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import scanner.CameraSession;

public final class CameraImageUtils {
    public static final CameraImageUtils INSTANCE = new CameraImageUtils();

    private CameraImageUtils() {
    }

    /**
     * Reads the preview size and format from the camera's current parameters, so data must match
     * the active preview setup. The frame goes through a quality-50 JPEG because YuvImage can only
     * compress, not produce a Bitmap.
     */
    private final Bitmap previewToBitmap(byte[] data, CameraSession cameraManager) {
        Camera.Parameters params = cameraManager.device.getCamera().getParameters();
        int w = params.getPreviewSize().width;
        int h = params.getPreviewSize().height;
        YuvImage yuv = new YuvImage(data, params.getPreviewFormat(), w, h, null);
        ByteArrayOutputStream jpegOut = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, w, h), 50, jpegOut);
        byte[] jpegData = jpegOut.toByteArray();
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
        Intrinsics.checkNotNullExpressionValue(decodeByteArray, "decodeByteArray(...)");
        return decodeByteArray;
    }

    // Crops a square around the target, a quarter larger than its longer side, shifted to stay inside the bitmap
    public static final Bitmap cropCenter(Bitmap bitmap, Rect target) {
        if (bitmap != null && target != null) {
            try {
                int centerX = target.centerX();
                int centerY = target.centerY();
                int longerSide = Math.max(target.width(), target.height());
                // Example: an 80x40 target gives longerSide 80 and size 80 + 20 = 100.
                int size = longerSide + longerSide / 4;
                int boxLeft = centerX - size / 2;
                int boxTop = centerY - size / 2;
                int boxRight = centerX + size / 2;
                int boxBottom = centerY + size / 2;
                int bitmapW = bitmap.getWidth();
                // Example: bitmap width 640, centerX 20, size 100 gives boxLeft -30, which becomes
                // 0..100. If size exceeds the width, the box spans the whole width.
                if (boxLeft < 0) {
                    boxRight = Math.min(size, bitmapW);
                    boxLeft = 0;
                } else if (boxRight > bitmapW) {
                    boxLeft = Math.max(bitmapW - size, 0);
                    boxRight = bitmapW;
                }
                int bitmapH = bitmap.getHeight();
                if (boxTop < 0) {
                    boxBottom = Math.min(size, bitmapH);
                    boxTop = 0;
                } else if (boxBottom > bitmapH) {
                    boxTop = Math.max(bitmapH - size, 0);
                    boxBottom = bitmapH;
                }
                // If createBitmap throws, for example on a zero-size target, the catch keeps the
                // uncropped input bitmap as the result.
                bitmap = Bitmap.createBitmap(bitmap, boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop);
            } catch (Exception e) {
            }
        } else {
            // Returns null when either argument is null.
            bitmap = null;
        }
        return bitmap;
    }

    public static final Bitmap decodeCropped(byte[] data, Rect cropRect, CameraSession cameraManager) {
        return INSTANCE.rotateBitmap(cropCenter(INSTANCE.previewToBitmap(data, cameraManager), cropRect), cameraManager.device.getRotationDegrees());
    }

    private final Bitmap rotateBitmap(Bitmap source, float degrees) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix m = new Matrix();
        m.setRotate(degrees);
        // createBitmap can return the source itself, for example when no real rotation is applied,
        // so the identity check below avoids recycling the result.
        Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, w, h, m, false);
        if (bitmap == source) {
            return bitmap;
        }
        // The input bitmap is recycled here, so callers must not use it after this call.
        source.recycle();
        return bitmap;
    }
}
