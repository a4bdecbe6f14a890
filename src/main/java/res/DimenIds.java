/*
 * Holds the R.dimen id for bottom_padding, assigned at class initialization.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class DimenIds {
    public static int bottomPadding = R.dimen.bottom_padding;
    private DimenIds() {
    }
}
