/*
 * Shows the two choices as a list dialog and forwards a tap to the matching Listener method; the
 * dialog closes on the tap.
 */
package dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Asks where a feedback photo comes from: the camera (item 0) or the gallery (item 1). */
public final class PhotoSourceDialog {
    private PhotoSourceDialog() {
    }

    public interface Listener {
        void onCameraSelected();

        void onGallerySelected();
    }

    public static void show(Activity activity, Listener listener) {
        // A null or finishing activity shows nothing and calls neither method.
        if (activity == null || activity.isFinishing()) return;
        // The order of this array fixes the which index checked below.
        String[] items = {activity.getString(R.string.photo_source_camera), activity.getString(R.string.photo_source_gallery)};
        new AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
            // Any index other than 0 counts as the gallery; with two items that can only be 1.
            // Dismissing without a tap calls neither method.
            if (which == 0) {
                listener.onCameraSelected();
            } else {
                listener.onGallerySelected();
            }
        }).show();
    }
}
