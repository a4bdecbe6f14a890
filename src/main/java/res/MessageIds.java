/*
 * Exposes two string ids; dialogTitle reads R.string.settings_info rather than a string named
 * after a dialog.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class MessageIds {
    public static int dialogTitle = R.string.settings_info;
    private MessageIds() {
    }
    public static int shareMessage = R.string.share_message;
}
