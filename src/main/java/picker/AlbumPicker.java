/*
 * Starts an image picker for a result. The pick action comes first, and the get-content action is
 * the fallback when no app handles it. Both use the caller's request code, so the result arrives
 * in one place.
 */
package picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

/** Opens the gallery to pick one image; the caller gets it in onActivityResult(requestCode). */
public final class AlbumPicker {
    private AlbumPicker() {
    }

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        }
    }
}
