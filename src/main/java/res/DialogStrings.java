/*
 * Static fields set from R.string ids when the class initializes. permissionMessage is a
 * camel-case name for permission_message, while the rest match their resource names exactly, such
 * as error_title for R.string.error_title.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class DialogStrings {
    public static int permissionMessage = R.string.permission_message;
    private DialogStrings() {
    }
    public static int title_custom = R.string.title_custom;
    public static int title_default = R.string.title_default;
    public static int tip_detail = R.string.tip_detail;
    public static int error_title = R.string.error_title;
    public static int error_message = R.string.error_message;
    public static int ok = R.string.ok;
    public static int quota_message = R.string.quota_message;
    public static int size_info = R.string.size_info;
    public static int html_title = R.string.html_title;
    public static int html_description = R.string.html_description;
}
