package qrcodereader.barcodescanner.scan.qrscanner.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** A toast drawn from a layout whose TextView has the id toast_text; the caller places and shows it. */
public final class CustomToast extends Toast {
    private CustomToast(Context context) {
        super(context);
    }

    public static CustomToast makeText(Context context, int layoutRes, CharSequence text, int duration) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        CustomToast toast = new CustomToast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
