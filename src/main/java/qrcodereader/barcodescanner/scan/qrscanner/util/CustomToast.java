/*
 * Builds a Toast whose custom view is inflated from a caller-supplied layout, with the message
 * placed in that layout's toast_text view. make and makeText behave identically.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Toast drawn from a layout whose TextView has the id toast_text; the caller shows it. */
public class CustomToast extends Toast {
    public CustomToast(Context context) {
        super(context);
    }

    public static CustomToast make(Context context, int layoutRes, CharSequence text, int duration) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        // Built on the application context so the toast does not hold on to the calling context.
        CustomToast toast = new CustomToast(context.getApplicationContext());
        toast.setDuration(duration);
        toast.setView(view);
        return toast;
    }

    public static CustomToast makeText(Context context, int layoutRes, CharSequence text, int duration) {
        return make(context, layoutRes, text, duration);
    }
}
