/*
 * Drives ScanResultActivity end to end under Robolectric. open hands a ScanCode to
 * ScanResultActivity.start from a throwaway host activity, replays the intent that start asked
 * for, and runs the main looper so posted work finishes. The helpers then read the outcome: texts
 * flattens a view tree to its TextView strings, tap clicks an action-grid button and returns the
 * intent it fired, clip reads the clipboard, and savedScans lists the history repository's raw
 * contents. Settings and the exit hand-over are static, so every test relies on resetSharedState
 * having run after the one before it.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import action.ResultAction;
import app.history.HistoryEntry;
import config.AppSettings;
import lookupserver.LookupServer;
import network.RequestUtils;
import scanner.ExitExtra;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;
import ui.dialog.ScanCode;

/** The result screen opened as ScanResultActivity.start opens it. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetSharedState() { // settings and the hand-over live in static fields
        AppSettings.getInstance(context).setSubscribeType(context, 0);
        AppSettings.getInstance(context).setCopyEnabled(context, false);
        // Nulling the scan code and setting the source type to -1 clears what one test left in
        // ExitExtra before the next test opens a screen.
        ExitExtra.getInstance().setScanCode(null);
        ExitExtra.getInstance().setSourceType(-1);
    }

    private Activity open(String text, BarcodeFormat format, int source) throws InterruptedException {
        CreateHistoryRepository.getInstance(context);
        Thread.sleep(300); // the repository loads its cache on a thread of its own
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ScanResultActivity.start(host, source, new ScanCode(0, format, text, false, "", text, ""));
        // Robolectric only records the intent start asked the host to launch. It is taken from the
        // host's shadow and used to build the screen, so the screen sees exactly the extras start
        // wrote.
        Activity screen = Robolectric.buildActivity(ScanResultActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // idleFor moves the looper's clock ahead seven seconds and runs every task due in that
        // span. Work the screen posts with a delay has therefore run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        return screen;
    }

    /**
     * Walks a view tree depth first and appends each TextView's text followed by "|". A TextView
     * with empty text still adds "|", so a row's text followed by one empty label reads as that
     * text plus "||", as the first test expects.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Taps the grid's button of the action (null: the first) and returns the activity it started. */
    private static Intent tap(Activity screen, ResultAction action) {
        RecyclerView grid = screen.findViewById(R.id.resultGrid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A null action matches only index 0. Otherwise a child matches when its flattened
            // text is exactly the action's label plus the separator, and every matching child is
            // clicked, not just the first.
            if (action == null ? i == 0 : texts(grid.getChildAt(i)).equals(screen.getString(action.getLabelRes()) + "|")) {
                grid.getChildAt(i).performClick();
            }
        }
        // Returns null when no child matched and nothing else was started, so callers that read
        // the result rely on the tap having fired.
        return shadowOf(screen).getNextStartedActivity();
    }

    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns null, not empty text, when nothing was ever copied; the no-copy tests assert
        // exactly that.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    private List<String> savedScans() {
        List<String> raw = new ArrayList<>();
        for (HistoryEntry e : CreateHistoryRepository.getInstance(context).getHistory()) raw.add(e.getRawContent());
        return raw;
    }

    @Test
    public void scannedUrlIsShownCopiedSavedAndOpened() throws Exception {
        AppSettings.getInstance(context).setCopyEnabled(context, true);
        // Source 1 with copy enabled is the path that shows the scan, copies it, saves it to
        // history and offers OPEN.
        Activity screen = open("https://example.com/a", BarcodeFormat.QR_CODE, 1);
        assertEquals("https://example.com/a||", texts(screen.findViewById(R.id.resultList)));
        assertEquals("https://example.com/a", clip());
        assertTrue(savedScans().contains("https://example.com/a"));
        assertEquals("https://example.com/a", tap(screen, ResultAction.OPEN).getDataString());
    }

    @Test
    public void historyItemIsNeitherCopiedNorSavedAgain() throws Exception {
        AppSettings.getInstance(context).setCopyEnabled(context, true);
        // Source 3 suppresses both copying and saving even with copy enabled. The list still shows
        // the network name taken from the WIFI payload.
        Activity screen = open("WIFI:S:Home;T:WPA;P:secret12;;", BarcodeFormat.QR_CODE, 3);
        assertTrue(texts(screen.findViewById(R.id.resultList)).contains("Home|"));
        assertNull(clip());
        assertFalse(savedScans().contains("WIFI:S:Home;T:WPA;P:secret12;;"));
    }

    @Test
    public void eachKindOpensAndItsFirstActionFires() throws Exception {
        // Each pair is a raw payload and the action its first grid button must fire: contact,
        // phone, SMS, mail, map, calendar, a social link and a book number.
        String[][] kinds = {{"MECARD:N:Doe,John;TEL:5551234;;", ContactsContract.Intents.Insert.ACTION},
                {"tel:5551234", Intent.ACTION_DIAL}, {"SMSTO:5551234:hi", Intent.ACTION_SENDTO},
                {"mailto:a@example.com", Intent.ACTION_SENDTO}, {"geo:48.85,2.35", Intent.ACTION_VIEW},
                {"BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20250101T100000Z\nEND:VEVENT", Intent.ACTION_INSERT},
                {"https://www.instagram.com/someone", Intent.ACTION_VIEW}, {"9780306406157", Intent.ACTION_VIEW}};
        for (String[] kind : kinds) {
            // Only the payload starting with 978 is opened as EAN_13, so it is handled as a book
            // code; the rest go through QR_CODE. Each pass builds a fresh host and screen.
            Activity screen = open(kind[0], kind[0].startsWith("978") ? BarcodeFormat.EAN_13 : BarcodeFormat.QR_CODE, 4);
            // The payload is the assertion message, so a failure names the kind that broke.
            assertEquals(kind[0], kind[1], tap(screen, null).getAction());
        }
    }

    @Test
    public void autoCopyOffLeavesTheClipboard() throws Exception {
        AppSettings.getInstance(context).setCopyEnabled(context, false);
        open("hello world", BarcodeFormat.QR_CODE, 4);
        assertNull(clip());
    }

    @Test
    public void codeWithoutFormatOpensWithItsTypeTitle() throws Exception {
        // A null format must not stop the screen from opening. The type title falls back to the
        // text string resource.
        Activity screen = open("hello world", null, 4);
        assertEquals(screen.getString(R.string.text), ((TextView) screen.findViewById(R.id.typeTitle)).getText().toString());
    }

    @Test
    public void productLookupShowsItsCardAndShop() throws Exception {
        AppSettings.getInstance(context).setSubscribeType(context, 101);
        // RequestUtils.setServer points the app's lookups at this LookupServer, which reads
        // LookupServer.CATALOGUE. Subscribe type 101 is set first because this path runs with it.
        LookupServer server = new LookupServer(0, new File(LookupServer.CATALOGUE));
        RequestUtils.setServer(context, server.getBaseUrl());
        Activity screen = open("4006381333931", BarcodeFormat.EAN_13, 1);
        String card = "";
        // The lookup reply arrives asynchronously, so the loop waits up to 40 rounds of 50 ms,
        // about two seconds. Each round idles the main looper to deliver the posted result, then
        // rereads the list.
        for (int tries = 0; tries < 40 && !card.contains("Ballpoint"); tries++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            card = texts(screen.findViewById(R.id.resultList));
        }
        server.stop();
        // The card flattens as title, then price range, each ending in the separator. The card
        // text is the failure message, so a mismatch shows what was actually displayed.
        assertTrue(card, card.contains("Ballpoint pen, blue, pack of 10|$3.49~$5.99|"));
        assertEquals("https://shop.example/dp/4006381333931", tap(screen, ResultAction.VIEW_SHOP).getDataString());
        assertTrue(savedScans().contains("4006381333931"));
    }
}
