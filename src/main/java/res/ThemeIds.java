/*
 * Exposes three style ids; DEFAULT_BOTTOM_SHEET reads R.style.BottomSheetDialogTheme, while the
 * other two share their style's name.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class ThemeIds {
    public static int WRAPPER_THEME = R.style.WRAPPER_THEME;

    private ThemeIds() {
    }
    public static int DEFAULT_BOTTOM_SHEET = R.style.BottomSheetDialogTheme;
    public static int switch_theme = R.style.switch_theme;
}
