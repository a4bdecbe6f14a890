/*
 * Static int fields copied from R.array when the class initializes, so code can refer to these ids
 * by field name.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class ArrayIds {
    private ArrayIds() {
    }
    public static int values = R.array.values;
    public static int labels = R.array.labels;
}
