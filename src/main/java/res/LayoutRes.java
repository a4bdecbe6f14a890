/*
 * Exposes two layout ids from R.layout as static fields read when the class loads; it cannot be
 * instantiated.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class LayoutRes {
    public static int searchBubble = R.layout.search_bubble;
    private LayoutRes() {
    }
    public static int activityDebugUi = R.layout.activity_debug_ui;
}
