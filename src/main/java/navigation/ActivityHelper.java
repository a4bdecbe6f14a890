/*
 * Static launchers for screens outside the app; the gallery's pick comes back to the calling
 * activity.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import picker.AlbumPicker;

/** Screens outside the app: this app's system settings page and the gallery picker. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void openAppSettings(Activity activity) {
        // A package URI carrying this app's name targets its own details page rather than the
        // settings list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static void openGallery(Activity activity) {
        // 101: the request MainActivity answers with the album scan
        AlbumPicker.launch(activity, 101);
    }
}
