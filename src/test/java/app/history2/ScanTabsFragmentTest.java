/*
 * Drives MainActivity's history tab end to end. Entries are saved through both repositories, and
 * the pages are checked for newest-first order and for the screen each item opens. The edit,
 * select-all and delete flow must remove rows only after confirmation. The second test repeats the
 * delete after a landscape configuration change, then checks the database table and that the
 * recreated activity holds one CameraScanFragment.
 */
package app.history2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.history.HistoryEntry;
import app.history.HistoryItem;
import app.scan.CameraScanFragment;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.AppDatabase;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivityTest;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateResultActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;
import scan.parse.ResultType;

@RunWith(RobolectricTestRunner.class)
public class ScanTabsFragmentTest {
    /**
     * 7,200,000 ms is two hours, so saved entries carry timestamps later than any made while the
     * test runs.
     */
    private static final long LATER = System.currentTimeMillis() + 7_200_000L;

    @Test
    public void pagesListNewestFirstOpenItemsAndDeleteOnConfirmOnly() throws Exception {
        MainActivity main = MainActivityTest.launch(true);
        CreateHistoryRepository scans = CreateHistoryRepository.getInstance(main);
        ScanHistoryRepository created = ScanHistoryRepository.getInstance(main);
        // Each of two rounds saves one entry to each repository with timestamp LATER + i; i = 2 is
        // newer, so it must be listed first. settle after each save lets the background write
        // finish before the next one starts.
        for (int i = 1; i <= 2; i++) {
            HistoryEntry entry = new HistoryEntry(BarcodeFormat.QR_CODE, ResultType.TEXT, "scan " + i, "scan " + i, "");
            entry.setTimestamp(LATER + i);
            scans.save(entry);
            settle();
            HistoryItem item = new HistoryItem(CreateType.Kind.TEXT, "made " + i, "made " + i, "");
            item.setTimestamp(LATER + i);
            created.save(item);
            settle();
        }
        main.switchTab(2);
        ShadowLooper.idleMainLooper();
        ViewPager2 pager = main.findViewById(R.id.view_pager);

        RecyclerView list = page(main, pager, 0);
        // Page 0 shows the HistoryEntry items saved through scans, newest first.
        assertEquals(List.of("scan 2", "scan 1"), subtitles(list, 2));
        // Position 0 is "scan 2", and clicking it starts ScanResultActivity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), open.getComponent().getClassName());

        list = page(main, pager, 1);
        assertEquals(List.of("made 2", "made 1"), subtitles(list, 2));
        // Position 1 is "made 1", the older HistoryItem, and clicking it opens
        // CreateResultActivity.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        open = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateResultActivity.class.getName(), open.getComponent().getClassName());

        // Edit, select all, delete: cancel keeps the codes, confirm removes them from the database.
        int before = created.getHistory().size();
        // Per the steps above, the first action click enters edit mode and the second, after
        // select all, asks for confirmation.
        main.findViewById(R.id.action_icon).performClick();
        main.findViewById(R.id.select_all_icon).performClick();
        main.findViewById(R.id.action_icon).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        // Cancelling must leave the count unchanged once background work has settled.
        confirm.findViewById(R.id.btn_negative).performClick();
        settle();
        assertEquals(before, created.getHistory().size());
        // The cancelled dialog is gone, so the delete is requested again and this time confirmed.
        main.findViewById(R.id.action_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle();
        ShadowLooper.idleMainLooper();
        assertEquals(0, created.getHistory().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void afterATurnEditDeletesTheShownPageAndOneCameraPageIsLeft() throws Exception {
        // launchController returns the controller, so the test can drive a configuration change on
        // the same activity.
        ActivityController<MainActivity> controller = MainActivityTest.launchController(true);
        CreateHistoryRepository scans = CreateHistoryRepository.getInstance(controller.get());
        scans.save(new HistoryEntry(BarcodeFormat.QR_CODE, ResultType.TEXT, "scan", "scan", ""));
        settle();
        controller.get().switchTab(2);
        ShadowLooper.idleMainLooper();
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        // The change may recreate the activity, so the window is made visible if the new decor
        // view is not attached, and controller.get() is read again.
        if (!controller.get().getWindow().getDecorView().isAttachedToWindow()) controller.visible();
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tabHistory).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = page(main, main.findViewById(R.id.view_pager), 0);

        main.findViewById(R.id.action_icon).performClick();
        main.findViewById(R.id.select_all_icon).performClick();
        main.findViewById(R.id.action_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle();
        ShadowLooper.idleMainLooper();
        assertEquals(0, scans.getHistory().size());
        assertEquals(0, list.getAdapter().getItemCount());
        // Queries the table directly, so the check covers the stored rows and not only the
        // repository's list.
        assertEquals(0, AppDatabase.getInstance(main).getOpenHelper().getReadableDatabase().query("SELECT * FROM qr_scan_history").getCount());
        // The recreated activity must hold exactly one CameraScanFragment after the turn.
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CameraScanFragment).count());
    }

    /**
     * Shows the page without animation and returns its history_list. ViewPager2's first child is
     * its internal RecyclerView, whose holder for the position holds the page view. The page must
     * already be bound, or the lookup returns null.
     */
    private static RecyclerView page(MainActivity main, ViewPager2 pager, int position) {
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        RecyclerView inner = (RecyclerView) pager.getChildAt(0);
        RecyclerView list = inner.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.history_list);
        // An unspecified measure followed by a 1080 by 1920 layout gives the list a size, so it
        // binds the holders that findViewHolderForAdapterPosition returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads item_subtitle from the first count holders; count must not exceed the number of bound
     * items.
     */
    private static List<String> subtitles(RecyclerView list, int count) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_subtitle)).getText().toString());
        }
        return texts;
    }

    /**
     * Waits up to 5 s for each other thread whose name starts with Thread-, the default prefix
     * Java gives unnamed threads. It then idles the main looper so that work those threads posted
     * back runs.
     */
    private static void settle() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread != Thread.currentThread() && thread.getName().startsWith("Thread-")) thread.join(5000);
        }
        ShadowLooper.idleMainLooper();
    }
}
