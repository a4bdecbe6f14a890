/*
 * Builds dialogs from string resources and shows them as fragments from the given activity's UI
 * thread. Most public entry points fill an AdSlotConfig.DialogBuilder with a title, an optional
 * positive button and message, and a cancel flag, then pass it to showFragment. showFragment
 * applies the object's shared color override and default cancel flag before posting the
 * presentation to runOnUiThread. The retry dialog skips the builder and shows an ErrorDialog
 * directly. Each path casts the activity to FragmentActivity to reach its supportFragmentManager.
 */
package app.dialog

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import scan.result.ColorRes
import scan.result.StringRes

object DialogManager {

    /**
     * Shared by every dialog as its default cancel flag, separate from the per-call isCancelable
     * value.
     */
    private var cancelable = false
    /**
     * When non-null, showFragment sets this color on every builder; when null, the builder's color
     * is left as it is.
     */
    private var colorOverride: Int? = null

    @JvmStatic
    fun showDialog(activity: Activity, isCancelable: Boolean, listener: DialogListener? = null) {
        val dialogBuilder = AdSlotConfig.DialogBuilder()
        dialogBuilder.setListener(listener)
        dialogBuilder.setTitle(activity.resources.getString(StringRes.dialogTitle))
        dialogBuilder.setCancelable(isCancelable)
        // This cast runs before showFragment's try block, so a plain Activity fails here with
        // ClassCastException, which reaches the caller.
        showFragment(activity as FragmentActivity, dialogBuilder)
    }

    @JvmStatic
    fun showAlert(activity: Activity, isCancelable: Boolean, listener: DialogListener? = null) {
        val dialogBuilder = AdSlotConfig.DialogBuilder()
        dialogBuilder.setListener(listener)
        dialogBuilder.setTitle(activity.resources.getString(StringRes.alertTitle))
        dialogBuilder.setPositiveButton(activity.resources.getString(StringRes.alertAction))
        dialogBuilder.setCancelable(isCancelable)
        showFragment(activity, dialogBuilder)
    }

    private fun showFragment(activity: Activity, dialogBuilder: AdSlotConfig.DialogBuilder) {
        // Exceptions thrown while configuring or posting are printed and swallowed, so callers
        // never see them; the posted block runs later and is not covered by this try.
        try {
            val primaryColor = colorOverride
            // The color is only applied to the builder when an override is set
            if (primaryColor == null) {
                ContextCompat.getColor(activity, ColorRes.primary)
            } else {
                dialogBuilder.setColor(primaryColor)
            }
            dialogBuilder.setDefaultCancelable(cancelable)
            // Posting lets callers use these methods from any thread; on the UI thread the block
            // runs at once.
            activity.runOnUiThread { showDialogFragment(activity, dialogBuilder) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showDialogFragment(
        activity: Activity,
        dialogBuilder: AdSlotConfig.DialogBuilder
    ) {
        // Runs inside the posted block, so a cast failure here surfaces on the UI thread rather
        // than in showFragment's catch.
        val fragmentActivity = activity as FragmentActivity
        AdSlotConfig.DialogPresenter(dialogBuilder)
            .show(fragmentActivity.supportFragmentManager)
    }

    @JvmStatic
    fun showRetryDialog(activity: Activity) {
        try {
            // Like showFragment, this only catches failures while posting, not failures inside
            // showRetryFragment.
            activity.runOnUiThread { showRetryFragment(activity) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showRetryFragment(activity: Activity) {
        val fragmentActivity = activity as FragmentActivity
        ErrorDialog.ErrorDialogBuilder(null)
            .show(fragmentActivity.supportFragmentManager)
    }

    @JvmStatic
    fun showInfoDialog(activity: Activity, isCancelable: Boolean) {
        val dialogBuilder = AdSlotConfig.DialogBuilder()
        dialogBuilder.setTitle(activity.resources.getString(StringRes.dialogTitle))
        dialogBuilder.setMessage(activity.resources.getString(StringRes.dialogMessage))
        dialogBuilder.setCancelable(isCancelable)
        showFragment(activity, dialogBuilder)
    }

    @JvmStatic
    fun showWarningDialog(activity: Activity, isCancelable: Boolean) {
        // Same builder setup as showAlert plus a message, but no listener is attached, so button
        // events reach no callback.
        val dialogBuilder = AdSlotConfig.DialogBuilder()
        dialogBuilder.setTitle(activity.resources.getString(StringRes.alertTitle))
        dialogBuilder.setPositiveButton(activity.resources.getString(StringRes.alertAction))
        dialogBuilder.setMessage(activity.resources.getString(StringRes.dialogMessage))
        dialogBuilder.setCancelable(isCancelable)
        showFragment(activity, dialogBuilder)
    }

}
