/*
 * Two R.dimen ids; listExtraSpace maps to result_list_extra_space under a shorter name.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class DimenRes {
    private DimenRes() {
    }
    public static int qrCodeSize = R.dimen.qrCodeSize;
    public static int listExtraSpace = R.dimen.result_list_extra_space;
}
