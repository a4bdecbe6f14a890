package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class DrawableIds {
    public static int addPhoto = R.drawable.ic_add_photo;
    public static int radio_checked = R.drawable.radio_checked;
    public static int radio_unchecked = R.drawable.radio_unchecked;
    public static int star_filled = R.drawable.star_filled;
    public static int star_empty = R.drawable.star_empty;
    public static int checkbox_checked = R.drawable.checkbox_checked;
    public static int checkbox_unchecked = R.drawable.checkbox_unchecked;
    private DrawableIds() {
    }
}
