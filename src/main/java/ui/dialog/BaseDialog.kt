/*
 * Builds two kinds of configured dialog: a bottom sheet that opens fully expanded and cannot be
 * dragged, and a centred dialog with a capped width. createBottomSheet inflates the layout and
 * adjusts the sheet container's behaviour and gravity. It then styles the navigation bar according
 * to the edge-to-edge flag and the API level, and installs inset listeners that lift the content
 * above the system bars. In edge-to-edge mode, removeNavigationBarSpace pads the content view and
 * zeroes the system-bar insets it passes down. Both factories log failures and still return the
 * dialog, which may be only partly set up.
 */
package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import log.AppLogger
import logging.Logger
import statusbar.StatusBarUtils
import util.DimenUtil
import res.ThemeIds
import res.ViewIds

object BaseDialog {
    @JvmStatic
    @JvmOverloads
    fun createBottomSheet(
        context: Context, layoutRes: Int, @ColorInt navBarColor: Int,
        isLight: Boolean = false, theme: Int? = ThemeIds.DEFAULT_BOTTOM_SHEET
    ): Dialog {
        // A null theme uses the dialog's own default theme, but callers that omit the argument get
        // ThemeIds.DEFAULT_BOTTOM_SHEET.
        val dialog = if (theme != null) BottomSheetDialog(context, theme) else BottomSheetDialog(context)
        try {
            val dialogView: View = LayoutInflater.from(context).inflate(layoutRes, null)
            dialog.setContentView(dialogView)

            // After setContentView, the inflated view sits inside the sheet container. That
            // container is what BottomSheetBehavior drives, and clearing its background lets the
            // layout's own background show.
            val parent: View = (dialogView.parent as View)
            parent.setBackgroundResource(android.R.color.transparent)
            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(parent)

            // 测量 View 的高度
            dialogView.measure(0, 0)

            // The expanded state with dragging disabled keeps the sheet fully open. The peek
            // height matters only if the sheet collapses.
            behavior.setPeekHeight(DimenUtil.getNavigationBarHeight(context))
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setDraggable(false)
            // The cast requires a CoordinatorLayout parent. Any other parent throws, and the outer
            // catch logs the error.
            val params: CoordinatorLayout.LayoutParams = parent.getLayoutParams() as CoordinatorLayout.LayoutParams
            params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP

            parent.setLayoutParams(params)

            // Failures while styling the window are swallowed silently, which leaves the content
            // shown with the window's default bar styling.
            try {
                val window: Window = dialog.window!!
                WindowCompat.setDecorFitsSystemWindows(window, false)
                // setNavigationBarContrastEnforced exists only from API 29 (Q). Below Q, the
                // non-edge-to-edge path ignores navBarColor and forces a black bar with non-light
                // appearance.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (FeatureFlags.isEdgeToEdgeEnabled()) {
                        dialog.window?.let {
                            StatusBarUtils.makeTransparent(
                                it
                            )
                        }
                        removeNavigationBarSpace(dialog)
                    } else {
                        dialog.window?.setNavigationBarContrastEnforced(false)
                        dialog.window?.setNavigationBarColor(navBarColor)
                        // The flag is inverted: isLight = false requests a light-appearance
                        // navigation bar (dark icons), and true requests the opposite.
                        WindowInsetsControllerCompat(dialog.window!!, dialog.window!!.decorView).setAppearanceLightNavigationBars(
                            !isLight
                        )
                    }
                } else {
                    if (FeatureFlags.isEdgeToEdgeEnabled()) {
                        dialog.window?.let {
                            StatusBarUtils.makeTransparent(
                                it
                            )
                        }
                        removeNavigationBarSpace(dialog)
                    } else {
                        dialog.window?.setNavigationBarColor(Color.BLACK)
                        WindowInsetsControllerCompat(dialog.window!!, dialog.window!!.decorView).setAppearanceLightNavigationBars(
                            false
                        )
                    }
                }

                // 给 designBottomSheet 添加 insets 监听，设置 paddingBottom
                val sheet = dialog.findViewById<View>(ViewIds.designBottomSheet)
                if (sheet != null) {
                    // Pads the sheet's bottom by the system bars' bottom inset, so a 48 px
                    // navigation bar gives 48 px of padding. The insets are passed on unchanged.
                    ViewCompat.setOnApplyWindowInsetsListener(sheet) { v, insets ->
                        val sys = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                        println("systemBars.bottom:${sys.bottom}")

                        v.setPaddingRelative(
                            v.paddingStart,
                            v.paddingTop,
                            v.paddingEnd,
                            sys.bottom
                        )
                        insets
                    }
                    // Asks for a fresh inset dispatch, so the new listener runs even if insets
                    // were already applied.
                    sheet.requestApplyInsets()
                }
            } catch (ignore: Throwable) {

            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
        return dialog
    }

    @JvmStatic
    fun createCenterDialog(context: Context, layoutRes: Int, theme:Int = 0): Dialog {
        val dialog: Dialog = AppCompatDialog(context, theme)


        try {
            dialog.setContentView(LayoutInflater.from(context).inflate(layoutRes, null))
            // Takes 90% of the getScreenWidth value, caps it at 400, then converts it with dpToPx.
            // A value of 360 gives 324, while 500 gives 450, which is cut to 400.
            var width = (DimenUtil.getScreenWidth(context) * 0.9).toFloat()
            if (width > 400) {
                width = 400f
            }
            // The height follows the content.
            dialog.window?.setLayout(DimenUtil.dpToPx(context, width), ViewGroup.LayoutParams.WRAP_CONTENT)
            // A transparent window background leaves the inflated layout's own background to
            // define the dialog's shape.
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            if (dialog.window != null && FeatureFlags.isEdgeToEdgeEnabled()) {
                dialog.window?.let {
                    StatusBarUtils.makeTransparent(
                        it
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }

        return dialog
    }

    /**
     * 用 windowInsets 监听手动给 content 底部加 padding，并把 systemBars insets 清零。
     */
    private fun removeNavigationBarSpace(dialog: BottomSheetDialog) {
        try {
            val contentView: View? = dialog.findViewById(android.R.id.content)
            if (contentView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
                    val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                    // Pads the content view's bottom by the navigation bar height only, leaving
                    // the other paddings as they are.
                    v.setPadding(
                        v.paddingLeft,
                        v.paddingTop,
                        v.paddingRight,
                        nav.bottom
                    )



                    // Descendants receive these insets with the system bars zeroed. The sheet
                    // listener set in createBottomSheet therefore pads by 0 instead of adding the
                    // same space again.
                    WindowInsetsCompat.Builder(insets)
                        .setInsets(
                            WindowInsetsCompat.Type.systemBars(),
                            Insets.of(0, 0, 0, 0)
                        )
                        .build()


                }
            }
        } catch (e: Throwable) {
            // An error here is only logged. The dialog keeps whatever inset handling was already
            // in place.
            Logger.e("BaseDialog", "removeNavigationBarSpace error: ${e.message}")
        }
    }
}
