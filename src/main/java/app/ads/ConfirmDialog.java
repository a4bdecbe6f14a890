/*
 * Shows an AlertDialog built from a confirm layout, full width and anchored to the bottom of the
 * screen. The callback receives the inflated view before it is set on the dialog. Its onDismissed
 * is called only when the action button or a qualifying back-key release closed the dialog, since
 * both set clicked first. Dismissing the dialog any other way closes it without notifying the
 * callback.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import res.ColorIds;
import res.LayoutIds;
import res.ViewIds;

import crash.ErrorLogger;

import display.WindowUtils;

public class ConfirmDialog extends AlertDialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnKeyListener {

    TextView actionButton;
    LinearLayout buttonBar;

    boolean clicked = false;

    private long lastKeyDownTime = 0;
    /**
     * -1 means no back press is pending, 0 means a DOWN was recorded, and 1 means an UP arrived
     * with no DOWN before it.
     */
    private int backKeyState = -1;

    DialogCallback callback;

    public ConfirmDialog(Context context, DialogCallback callback, boolean isFullscreen) {
        super(context);
        this.callback = callback;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds.dialog_confirm, null);
        bindViews(view);
        actionButton.setOnClickListener(this);

        if (this.callback != null) {
            // Runs before setView, so the callback can adjust the views before the dialog uses
            // them.
            this.callback.onInflated(view);
        }

        if (isFullscreen) {
            WindowUtils.setupDialogWindow(getWindow());
        }
        setView(view);

        setOnKeyListener(this);
        setOnDismissListener(this);
    }

    private void bindViews(View view) {
        actionButton = view.findViewById(ViewIds.action_button);
        buttonBar = view.findViewById(ViewIds.button_bar);
    }

    @Override
    public void onClick(View v) {
        clicked = true;
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregisters itself so the callback is notified at most once per dialog.
        setOnDismissListener(null);
        if (clicked) {
            if (callback != null) {
                callback.onDismissed();
            }
        }
    }


    /**
     Back key: a press held longer than 500 ms is ignored, otherwise the dialog is dismissed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                lastKeyDownTime = System.currentTimeMillis();
                backKeyState = 0;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // An UP with no recorded DOWN is only remembered; a second such UP then reaches
                // the else branch with state 1 and dismisses.
                if (backKeyState == -1) {
                    backKeyState = 1;
                } else {
                    // Example: DOWN at t=1000 and UP at t=1600 means a 600 ms hold, so nothing
                    // happens; an UP at t=1300 instead sets clicked and dismisses.
                    if (backKeyState != 1 && (System.currentTimeMillis() - lastKeyDownTime) > 500) {
                        lastKeyDownTime = -1;
                    } else {
                        clicked = true;
                        dialog.dismiss();
                    }
                    backKeyState = -1;
                }
            }
            // Every back event is consumed, so the dialog's own back handling never cancels it and
            // only the logic above can close it.
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            Window window = getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //Controlling width and height.
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), ColorIds.dialog_background));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    public interface DialogCallback {
        void onInflated(View view);
        void onDismissed();
    }

}
