package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class DrawableIds {
    private DrawableIds() {
    }
    public static int shop = R.drawable.ic_action_shop;
}
