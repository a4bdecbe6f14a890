/*
 * Shows a short toast built by CustomToast from the given layout and text, and returns the shown
 * toast so the caller can cancel it.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

import qrcodereader.barcodescanner.scan.qrscanner.util.CustomToast;

/** Short toast drawn from a layout whose TextView has the id toast_text. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static Toast show(Context context, int layoutRes, CharSequence text) {
        Toast toast = CustomToast.make(context, layoutRes, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
