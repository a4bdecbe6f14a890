/*
 * Checks that ScanResult2Activity shows a scan it receives only through its Intent. The ScanCode
 * is passed as its JSON string under "es_rj", with the int 3 under "ei_rf". After setup and an
 * idle main looper, the screen must still be open and its list must hold exactly one row showing
 * the scanned text.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import ui.dialog.ScanCode;

@RunWith(RobolectricTestRunner.class)
public class ScanResult2ActivityTest {
    @Test
    public void startedByIntentShowsTheScannedText() {
        ScanCode code = new ScanCode(1L, BarcodeFormat.QR_CODE, "hello h12", false, "hello h12", "hello h12", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResult2Activity.class)
                .putExtra("es_rj", code.toJson().toString()).putExtra("ei_rf", 3);
        ScanResult2Activity activity = Robolectric.buildActivity(ScanResult2Activity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.rcv_content);
        // A RecyclerView only creates child views during layout. Without this measure and layout,
        // getChildAt(0) would have no row to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("hello h12", ((TextView) list.getChildAt(0).findViewById(res.ViewIds.contentText)).getText().toString());
    }
}
