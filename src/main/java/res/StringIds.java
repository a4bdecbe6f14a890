package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class StringIds {
    private StringIds() {
    }
    public static int open = R.string.action_open;
    public static int openUrl = R.string.action_open_url;
    public static int webSearch = R.string.action_web_search;
    public static int viewShop = R.string.action_view_shop;
}
