package qrcodereader.barcodescanner.scan.qrscanner.debug;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;
import scan.parse.ResultType;

@RunWith(RobolectricTestRunner.class)
public class DebugDataActivityTest {
    @Test
    public void sampleScansAndCreatedCodesReachTheirOwnStores() throws InterruptedException {
        DebugDataActivity activity = Robolectric.buildActivity(DebugDataActivity.class).setup().get();
        View view = new View(activity);
        activity.addScanHistory(view);
        activity.addCreateHistory(view);
        assertTrue(CreateHistoryRepository.getInstance(activity).getHistory().stream()
                .anyMatch(e -> e.getFormat() == BarcodeFormat.EAN_13 && e.getQrKind() == ResultType.ISBN));
        assertTrue(ScanHistoryRepository.getInstance(activity).getHistory().stream()
                .anyMatch(i -> i.getKind() == CreateType.Kind.VIBER));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-")) thread.join(5000);
        }
    }
}
