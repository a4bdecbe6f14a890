package toast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Short toast drawn from a layout whose TextView has the id toast_text. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static Toast show(Context context, int layoutRes, CharSequence text) {
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView textView = view.findViewById(R.id.toast_text);
        textView.setText(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
        return toast;
    }
}
