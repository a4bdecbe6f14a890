/*
 * Exposes the integer resource R.integer.timeLimit as a static field read when the class loads.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class ResourceIds {
    private ResourceIds() {
    }
    public static int timeLimit = R.integer.timeLimit;
}
