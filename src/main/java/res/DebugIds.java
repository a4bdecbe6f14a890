/*
 * Holds the R.id value of debugHint, set when the class initializes.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class DebugIds {
    private DebugIds() {
    }
    public static int debugHint = R.id.debugHint;
}
