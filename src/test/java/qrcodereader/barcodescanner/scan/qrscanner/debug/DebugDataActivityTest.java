/*
 * Checks that the two sample buttons of the debug data screen fill separate stores, and that each
 * history page then shows their rows. After both buttons run, CreateHistoryRepository must hold an
 * EAN_13 entry typed ISBN and ScanHistoryRepository a VIBER item. The test then waits for the
 * writer threads and opens MainActivity through MainActivityTest.launch. It moves to the page that
 * holds view_pager and reads the subtitles visible on each of its first two pages.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivityTest;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;
import res.Strings;
import scan.parse.ResultType;

@RunWith(RobolectricTestRunner.class)
public class DebugDataActivityTest {
    @Test
    public void sampleScansAndCreatedCodesReachTheirOwnStoresAndPages() throws InterruptedException {
        DebugDataActivity activity = Robolectric.buildActivity(DebugDataActivity.class).setup().get();
        // A plain View is passed because both handlers take the clicked view as their argument.
        View view = new View(activity);
        activity.addScanHistory(view);
        activity.addCreateHistory(view);
        assertTrue(CreateHistoryRepository.getInstance(activity).getHistory().stream()
                .anyMatch(e -> e.getFormat() == BarcodeFormat.EAN_13 && e.getQrKind() == ResultType.ISBN));
        assertTrue(ScanHistoryRepository.getInstance(activity).getHistory().stream()
                .anyMatch(i -> i.getKind() == CreateType.Kind.VIBER));
        // Waits up to 5 s for each thread named "Thread-" (the default name for unnamed threads),
        // so the saves are stored before MainActivity reads them.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-")) thread.join(5000);
        }

        MainActivity main = MainActivityTest.launch(true);
        // switchTab(2) brings up the page that holds view_pager, and pages 0 and 1 of that pager
        // are then checked in turn.
        main.switchTab(2);
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = main.findViewById(R.id.view_pager);
        for (int page = 0; page < 2; page++) {
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            // ViewPager2 keeps its pages in an inner RecyclerView, which is its child 0. The
            // holder at the same position as the page contains history_list.
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            RecyclerView list = pages.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.history_list);
            // history_list is laid out at a fixed size so that its rows exist as child views.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(R.id.item_subtitle)).getText().toString());
            }
            // Each page must show at least one row whose subtitle is Strings.PLACEHOLDER. The
            // collected subtitles serve as the failure message.
            assertTrue(shown.toString(), shown.contains(Strings.PLACEHOLDER));
        }
    }
}
