/*
 * Exposes three view ids from R.id as static fields, filled once when the class loads; the private
 * constructor blocks instances.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class IdRes {
    private IdRes() {
    }
    public static int viewPager = R.id.viewPager;
    public static int tabLayout = R.id.tabLayout;
    public static int backButton = R.id.backButton;
}
