/*
 * Checks that DebugScanLibActivity reads the scan library choice from DebugScanPrefs when it is
 * created and writes a new pick back.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qrcodereader.barcodescanner.scan.qrscanner.R;

@RunWith(RobolectricTestRunner.class)
public class DebugScanLibActivityTest {
    @Test
    public void opensWithTheStoredLibraryCheckedAndStoresAnotherPick() {
        // Storing "GV" before the activity is built is what makes rb_scan_gv checked when it
        // opens.
        DebugScanPrefs.setScanLib(RuntimeEnvironment.getApplication(), "GV");
        DebugScanLibActivity activity = Robolectric.buildActivity(DebugScanLibActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_scan_gv)).isChecked());
        // The layout must not contain a scanOptionSwitch at all.
        assertNull(activity.findViewById(R.id.scanOptionSwitch));

        // Clicking the zxing button stores "ZX", which is read back through the static getter
        // without a context.
        activity.findViewById(R.id.rb_scan_zxing).performClick();
        assertEquals("ZX", DebugScanPrefs.getScanLib());
    }
}
