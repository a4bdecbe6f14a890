/*
 * Keeps named PNG bitmaps in the app's private files directory, with save, look-up and delete. It
 * also saves JPEGs to the shared Pictures collection through MediaStore. Failures are reported as
 * "" for files-dir paths and as null for gallery Uris, not as exceptions.
 */
package storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Bitmaps kept under a name in the app's files dir, and QR images saved to the gallery. */
public final class ImageStore {
    private ImageStore() {
    }

    /** Writes the bitmap to files/name; returns its path, or "" when it could not be written. */
    public static String save(Context context, Bitmap bitmap, String name) {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as PNG, a lossless format, so the quality value of 100 does not affect the
            // result. An existing file with the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while writing gives an empty path instead of throwing.
            return "";
        }
    }

    /** Path of the image saved under name, or "" when there is none. */
    public static String load(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A directory with that name, or a missing file, gives "".
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    public static void delete(Context context, String name) {
        new File(context.getFilesDir(), name).delete();
    }

    /**
     * Only delegates to delete.
     */
    public static void clear(Context context, String name) {
        delete(context, name);
    }

    /** Saves a JPEG to Pictures/folder through MediaStore (Android Q and later); returns its Uri, or null. */
    public static Uri saveToGallery(Context context, Bitmap bitmap, String name, String folder) {
        // Before Android Q, nothing is written and null is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folder);
        // The entry is marked pending while it is written, so other apps do not see a half-written
        // image.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            // A failed write deletes the inserted entry, so no empty or pending image is left in
            // the collection.
            resolver.delete(uri, null, null);
            return null;
        }
        values.clear();
        // Clearing the pending flag after a successful write makes the image visible in the
        // gallery.
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        return uri;
    }
}
