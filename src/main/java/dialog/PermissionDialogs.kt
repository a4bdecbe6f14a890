/*
 * Builds the two camera permission AlertDialogs on the given activity: one explains the need and
 * hands the decision back to a listener, and one sends the user to the app's system settings page.
 * Both return without showing anything when the activity is finishing. Both have a cancel button
 * that only closes the dialog. @JvmStatic lets Java call them as static methods.
 */
package dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import androidx.appcompat.app.AlertDialog

import listener.CameraPermissionListener

import qrcodereader.barcodescanner.scan.qrscanner.R

/** The two camera permission dialogs of the feedback screen. */
object PermissionDialogs {

    /**
     * Explains why the camera is needed; the positive button tells the listener, which asks again.
     * The permission request cannot follow the system's "never ask", so this is only for a first
     * refusal.
     */
    @JvmStatic
    fun showCameraPermissionDialog(activity: Activity, listener: CameraPermissionListener?, cancelable: Boolean) {
        // Showing a dialog for a finishing activity can throw BadTokenException, so the call does
        // nothing then.
        if (activity.isFinishing) return
        // When cancelable is false, back and outside taps do not close the dialog; a null listener
        // makes allow simply close it, and cancel reports nothing to the caller.
        AlertDialog.Builder(activity)
            .setTitle(R.string.permission_required)
            .setMessage(R.string.camera_permission_rationale)
            .setCancelable(cancelable)
            .setPositiveButton(R.string.permission_allow) { _, _ -> listener?.onCameraGranted() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * For a permanent refusal: the positive button opens this app's page in the system settings.
     * This version has no storage step to go back to, so backToAskStoragePermission changes nothing.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun showGoToSettingsDialog(activity: Activity, backToAskStoragePermission: Boolean) {
        if (activity.isFinishing) return
        // Always cancelable, as the builder default is left unchanged.
        AlertDialog.Builder(activity)
            .setTitle(R.string.permission_required)
            .setMessage(R.string.camera_permission_settings)
            .setPositiveButton(R.string.open_settings) { _, _ ->
                try {
                    // The package: URI opens this app's own details page, where the permission can
                    // be switched on.
                    activity.startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                    )
                } catch (e: Exception) {
                    // A device without that settings screen throws ActivityNotFoundException; it
                    // is printed and the dialog just closes.
                    e.printStackTrace()
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
