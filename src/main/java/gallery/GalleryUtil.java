/*
 * Starts the system content picker limited to images, for an activity that handles the result
 * itself.
 */
package gallery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class GalleryUtil {
    private GalleryUtil() {
    }

    /** Opens the system picker for one image; the pick comes back to onActivityResult under requestCode. */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image MIME type; CATEGORY_OPENABLE limits the choice to content that can be opened
        // as a stream.
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
