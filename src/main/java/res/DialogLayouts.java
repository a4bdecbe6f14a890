/*
 * Eleven static fields, each set from the R.layout id of the same name when the class initializes,
 * so callers reach dialog layouts through these names. Each field is named exactly like its layout
 * resource, so renaming a layout means renaming its field here too.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class DialogLayouts {
    private DialogLayouts() {
    }
    public static int dialog_choice = R.layout.dialog_choice;
    public static int dialog_confirm_alert = R.layout.dialog_confirm_alert;
    public static int dialog_confirm = R.layout.dialog_confirm;
    public static int dialog_tip = R.layout.dialog_tip;
    public static int dialog_quota = R.layout.dialog_quota;
    public static int dialog_html = R.layout.dialog_html;
    public static int dialog_option = R.layout.dialog_option;
    public static int dialog_simple = R.layout.dialog_simple;
    public static int dialog_single_button = R.layout.dialog_single_button;
    public static int dialog_two_button = R.layout.dialog_two_button;
    public static int dialog_loading = R.layout.dialog_loading;
}
