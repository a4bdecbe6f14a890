package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class StringIds {
    public static int linkSettingFormat = R.string.link_setting_format;
    public static int versionFormat = R.string.version_format;
    private StringIds() {
    }
}
