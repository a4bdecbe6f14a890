/*
 * Runs raw scan texts through ScanResultHandlers.create and checks, for each payload kind, the
 * parsed ResultType, the rows formatText builds from the handler's items, and the intent each
 * ResultAction starts from a bare activity. handle wraps creation plus those two shared asserts.
 * run performs one action and pops the started intent from the activity's shadow, so consecutive
 * run calls each read the launch they caused. The one-dimensional test also pins the action lists
 * ResultActions builds for the result screen's grid.
 */
package scan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.google.zxing.BarcodeFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import action.ResultAction;
import app.billing.ResultActions;
import scan.parse.ResultType;
import ui.dialog.ScanCode;

/** Raw scan text through ScanResultHandlers: the kind, the shown rows and the action intents. */
@RunWith(RobolectricTestRunner.class)
public class ScanResultHandlersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a handler with a fresh HandlerConfig, passing the text as both the third and sixth
     * ScanCode argument. Rows are newline-separated "label: value" lines, as the WIFI and contact
     * cases show.
     */
    private ResultHandler handle(String text, BarcodeFormat format, ResultType type, String rows) {
        ResultHandler h = ScanResultHandlers.create(activity, new ScanCode(0, format, text, false, "", text, ""), new HandlerConfig());
        assertEquals(type, h.getParsedResult().getType());
        assertEquals(rows, h.formatText(h.getItems()));
        return h;
    }

    private Intent run(ResultHandler h, ResultAction action) {
        h.performAction(action);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void urlAndSocialLinksOpen() {
        ResultHandler url = handle("https://example.com/a", BarcodeFormat.QR_CODE, ResultType.URI, "https://example.com/a");
        assertEquals("https://example.com/a", run(url, ResultAction.OPEN).getDataString());
        ResultHandler fb = handle("www.facebook.com/someone", BarcodeFormat.QR_CODE, ResultType.FACEBOOK, "www.facebook.com/someone");
        assertEquals("https://www.facebook.com/someone", run(fb, ResultAction.OPEN).getDataString());
    }

    @Test
    public void wifiConnectsAndCopiesPassword() {
        ResultHandler h = handle("WIFI:S:Home;T:WPA;P:secret12;;", BarcodeFormat.QR_CODE, ResultType.WIFI,
                "Network name: Home\nPassword: secret12\nEncryption: WPA");
        // CONNECT_TO_NETWORK both opens the add-networks settings screen and copies the password
        // to the clipboard.
        assertEquals(Settings.ACTION_WIFI_ADD_NETWORKS, run(h, ResultAction.CONNECT_TO_NETWORK).getAction());
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("secret12", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void contactPhoneSmsEmailGeoAndEvent() {
        ResultHandler card = handle("MECARD:N:Doe,John;TEL:5551234;EMAIL:j@example.com;;", BarcodeFormat.QR_CODE,
                ResultType.ADDRESSBOOK, "Name: John Doe\nPhone: 5551234\nEmail: j@example.com");
        Intent add = run(card, ResultAction.ADD_CONTACT);
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        // The contact intent carries the phone number as an extra, and DIAL on the same handler
        // dials the card's number.
        assertEquals("5551234", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("tel:5551234", run(card, ResultAction.DIAL).getDataString());
        // The plus sign is percent-encoded as %2B in the tel URI, while the shown row keeps the
        // plain +.
        assertEquals("tel:%2B15551234", run(handle("tel:+15551234", BarcodeFormat.QR_CODE, ResultType.TEL, "+15551234"),
                ResultAction.DIAL).getDataString());
        Intent sms = run(handle("SMSTO:5551234:hi there", BarcodeFormat.QR_CODE, ResultType.SMS,
                "Phone: 5551234\nMessage: hi there"), ResultAction.SEND_SMS);
        // The SMSTO payload splits into an smsto: URI holding the number and the message as the
        // sms_body extra.
        assertEquals("smsto:5551234", sms.getDataString());
        assertEquals("hi there", sms.getStringExtra("sms_body"));
        Intent mail = run(handle("mailto:a@example.com?subject=Hi", BarcodeFormat.QR_CODE, ResultType.EMAIL_ADDRESS,
                "Email: a@example.com\nSubject: Hi"), ResultAction.SEND_EMAIL);
        // The subject query is cut off the mailto URI and passed as EXTRA_SUBJECT.
        assertEquals("mailto:a@example.com", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("geo:48.85,2.35", run(handle("geo:48.85,2.35", BarcodeFormat.QR_CODE, ResultType.GEO,
                "Latitude: 48.85\nLongitude: 2.35"), ResultAction.SHOW_MAP).getDataString());
        // Built directly rather than through handle, so neither type nor rows are asserted, and
        // the sixth ScanCode argument is empty.
        ResultHandler event = ScanResultHandlers.create(activity, new ScanCode(0, BarcodeFormat.QR_CODE,
                "BEGIN:VEVENT\nSUMMARY:Meet\nDTSTART:20250101T100000Z\nEND:VEVENT", false, "", "", ""), new HandlerConfig());
        Intent insert = run(event, ResultAction.ADD_EVENT);
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Meet", insert.getStringExtra(CalendarContract.Events.TITLE));
        // The DTSTART value, marked UTC by its trailing Z, arrives as the begin time in epoch
        // milliseconds.
        assertEquals(1735725600000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
    }

    @Test
    public void oneDimensionalCodesSearch() {
        // The same EAN_13 format parses as PRODUCT or ISBN depending on the digits; the 978 prefix
        // gives ISBN. The two search URLs differ only in the tbm query parameter.
        ResultHandler product = handle("4006381333931", BarcodeFormat.EAN_13, ResultType.PRODUCT, "4006381333931");
        assertEquals("https://www.google.com/search?tbm=shop&q=4006381333931",
                run(product, ResultAction.PRODUCT_SEARCH).getDataString());
        ResultHandler book = handle("9780306406157", BarcodeFormat.EAN_13, ResultType.ISBN, "9780306406157");
        assertEquals("https://www.google.com/search?tbm=bks&q=9780306406157", run(book, ResultAction.BOOK_SEARCH).getDataString());
        // A 17-character CODE_39 text parses as VIN and CODE_128 text as BarCode. No action is run
        // for the VIN.
        handle("1M8GDM9AXKP042788", BarcodeFormat.CODE_39, ResultType.VIN, "1M8GDM9AXKP042788");
        ResultHandler code = handle("ABC-123", BarcodeFormat.CODE_128, ResultType.BarCode, "ABC-123");
        // the screen's action sets (history flag as the screen passes it: no share button in the grid)
        assertEquals(List.of(ResultAction.WEB_SEARCH, ResultAction.BOOK_SEARCH, ResultAction.PRODUCT_SEARCH, ResultAction.COPY),
                ResultActions.getActionsForHandler(book, false, true));
        // Each kind has a fixed order: PRODUCT_SEARCH leads for a product and SHOP_NOW for a
        // generic code, while the book list starts with WEB_SEARCH. Every list ends with COPY.
        assertEquals(List.of(ResultAction.PRODUCT_SEARCH, ResultAction.WEB_SEARCH, ResultAction.COPY),
                ResultActions.getActionsForHandler(product, false, true));
        assertEquals(List.of(ResultAction.SHOP_NOW, ResultAction.WEB_SEARCH, ResultAction.COPY),
                ResultActions.getActionsForHandler(code, false, true));
    }

    @Test
    public void unknownTextFallsBackToText() {
        ResultHandler h = handle("hello world", BarcodeFormat.QR_CODE, ResultType.TEXT, "hello world");
        // Spaces in the query become + in the search URL.
        assertEquals("https://www.google.com/search?q=hello+world", run(h, ResultAction.WEB_SEARCH).getDataString());
        Intent share = run(h, ResultAction.SHARE);
        // SHARE wraps a text intent in a chooser. The wrapped intent sits in EXTRA_INTENT with the
        // scan as EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).equals("hello world"));
    }
}
