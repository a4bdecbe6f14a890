/*
 * Full-screen, non-cancelable dialog that plays a Lottie animation on a transparent window. Once
 * created, it waits timeoutMillis; if it is still showing, it notifies the listener and then
 * closes itself 1000 ms later.
 */
package update;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.widget.LottieView;

import res.IdRes;
import res.LayoutRes;
import res.StyleRes;

public class LoadingDialog extends Dialog {
    private int timeoutMillis = 1000;
    private OnTimeoutListener listener;

    public LoadingDialog(Context context,int timeout, LoadingDialogOwner owner) {
        super(context, StyleRes.loadingTheme);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // Sets only the delay before the listener fires; the following auto-dismiss delay stays a
        // fixed 1000 ms.
        timeoutMillis = timeout;
    }

    private void scheduleAutoDismiss() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the dismiss if the dialog was closed in the meantime.
                if(isShowing()){
                    LoadingDialog.this.dismiss();
                }
            }
        }, 1000);
    }

    public void setListener(OnTimeoutListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void dismiss() {
        try {
            // Any Throwable from Dialog.dismiss is printed and swallowed, so timer callbacks and
            // callers can dismiss without guarding.
            super.dismiss();
        } catch (
                Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.loadingLayout);
        LottieView lottieView = findViewById(IdRes.loadingLottie);
        if(lottieView != null){
//            设置动画路径
            lottieView.setLottiePath("ad_full_loading.json");
            lottieView.c(true);
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: with a 3000 ms timeout and the dialog still up, the listener runs at
                // 3000 ms and the dialog closes about 1000 ms later; a dialog closed earlier
                // triggers neither.
                if(isShowing()){
                    if (listener != null) {
                        listener.onTimeout();
                    }

                    scheduleAutoDismiss();
                }
            }
        }, timeoutMillis);
    }

    public interface OnTimeoutListener {
        void onTimeout();
    }

    @Override
    protected void onStart() {
        try {
            // 设置透明背景，只显示加载动画
            getWindow().setBackgroundDrawable(new ColorDrawable(0));

            // 设置对话框大小为全屏
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().setLayout(width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
