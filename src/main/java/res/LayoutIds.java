package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class LayoutIds {
    public static int photoItem = R.layout.photo_item;
    public static int activity_language_list = R.layout.activity_language_list;
    public static int el_list_language = R.layout.el_list_language;
    public static int activity_scan_failed_feedback = R.layout.activity_scan_failed_feedback;
    public static int fragmentSettings = R.layout.fragment_settings;
    private LayoutIds() {
    }
}
