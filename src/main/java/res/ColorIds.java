package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class ColorIds {
    public static int messageColor = R.color.message_color;
    private ColorIds() {
    }
}
