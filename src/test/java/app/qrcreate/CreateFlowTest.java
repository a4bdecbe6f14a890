/*
 * Drives the QR-creation flow end to end under Robolectric. createTab launches the main screen and
 * switches tabs, and openForm clicks a grid item and builds the form that click started. create
 * clicks the form's save control and builds the result screen, and decodedQr reads the shown
 * bitmap back with ZXing's QRCodeReader to check the encoded text. Every started screen goes
 * through build, which maps one system-service name onto the window service before setup runs. The
 * static gridLabel carries the clicked item's title from openForm to the test that compares it
 * with the form's title.
 */
package app.qrcreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import model.CreateResult;
import app.model.PaypalData;
import app.model.TelephoneData;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivityTest;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateResultActivity;
import qrcreate.CreateSource;
import res.Strings;

@RunWith(RobolectricTestRunner.class)
public class CreateFlowTest {

    /** The app's Create tab: MainActivity started from the launcher, then its Create tab (the tab whose ids say "scan"). */
    private static FragmentActivity createTab() {
        FragmentActivity main = MainActivityTest.launch(true);
        main.findViewById(R.id.tabScan).performClick();
        ShadowLooper.idleMainLooper();
        // Drains every intent queued while the main screen launched, so the next
        // getNextStartedActivity call in start sees only the one a grid click queues.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** Clicks the Create grid's item and starts the form it launches. */
    private static Activity openForm(FragmentActivity main, int position) throws Exception {
        CreateMenuFragment menu = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CreateMenuFragment) menu = (CreateMenuFragment) fragment;
        }
        RecyclerView grid = menu.requireView().findViewById(R.id.recycler_view);
        // Measured and laid out by hand because nothing draws the view here. The 4000-pixel height
        // is tall enough that positions up to 17 get view holders.
        // findViewHolderForAdapterPosition returns null for any position left unlaid, which would
        // throw on the next line.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        // Read before the click so the test can compare the form's title with the label of the
        // item that opened it; every openForm call overwrites it.
        gridLabel = ((TextView) item.findViewById(R.id.tv_title)).getText().toString();
        item.performClick();
        return start(main);
    }

    private static Activity openForm(int position) throws Exception {
        return openForm(createTab(), position);
    }

    private static String gridLabel;

    private static Activity start(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent names the screen only by class name, so the class is loaded and
        // narrowed to Activity to hand to Robolectric.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = build(type, intent);
        // Runs work the new screen posted during setup, such as drawing its QR image, before
        // callers read its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Starts a screen; the result screen asks for its window service under a hidden name, handed over under the name the code reads. */
    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // The mapping goes onto the base context's shadow before setup(), because setup runs
        // onCreate, where the screen asks for the service by the name Strings.decode returns.
        android.content.Context base = controller.get().getBaseContext();
        ((org.robolectric.shadows.ShadowContextImpl) org.robolectric.shadow.api.Shadow.extract(base)).setSystemService(Strings.decode("", ""), base.getSystemService(android.content.Context.WINDOW_SERVICE));
        return controller.setup().get();
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String decodedQr(Activity result) throws Exception {
        // Throws ClassCastException if the image view holds anything but a BitmapDrawable, so a
        // screen that shows no generated bitmap fails here.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.qrImage)).getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // QRCodeReader throws NotFoundException when the bitmap holds no readable QR code, so an
        // unreadable image fails the test instead of returning text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    /**
     * When validation stops the save, no intent is queued and start fails on the null intent.
     */
    private static Activity create(Activity form) throws Exception {
        form.findViewById(R.id.layout_save).performClick();
        return start(form);
    }

    @Test
    public void gridOpensEachKindsForm() throws Exception {
        // Telephone (8) and PayPal (12) end the process in their signature check; My card (11) and Calendar (16)
        // split the hidden month names, which the placeholder does not hold.
        FragmentActivity main = createTab();
        for (int position : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 9, 10, 13, 14, 15, 17}) {
            Activity form = openForm(main, position);
            // Each form's title must equal the label of the grid item that opened it, which
            // catches items wired to the wrong form.
            assertEquals(gridLabel, ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        }
    }

    @Test
    public void eachHookVersionTypesIntoAQrCode() throws Exception {
        // One main screen serves all four forms; each openForm call clicks the grid again and
        // builds a fresh form from the newly queued intent.
        FragmentActivity main = createTab();
        Activity sms = openForm(main, 10);
        type(sms, R.id.et_number, "555");
        type(sms, R.id.et_message, "hi there");
        // Number and message are joined with colons after the SMSTO prefix, as in "SMSTO:555:hi
        // there".
        assertEquals("SMSTO:555:hi there", decodedQr(create(sms)));

        Activity contact = openForm(main, 7);
        type(contact, R.id.nameInput, "Ann");
        type(contact, R.id.phoneInput, "123");
        Activity result = create(contact);
        // The untyped e-mail still appears as an empty EMAIL field, and the result's text line
        // shows only the name, not the encoded string.
        assertEquals("MECARD:N:Ann;TEL:123;EMAIL:;;", decodedQr(result));
        assertEquals("Ann", ((TextView) result.findViewById(R.id.contentText)).getText().toString());

        Activity wifi = openForm(main, 2);
        type(wifi, R.id.ssid_field, "Home");
        type(wifi, R.id.password_field, "secret");
        // Only the network name and password are typed, so the WPA security type comes from the
        // form's default.
        assertEquals("WIFI:T:WPA;S:Home;P:secret;;", decodedQr(create(wifi)));

        Activity youtube = openForm(main, 4);
        type(youtube, R.id.input_field, "abc");
        // The typed id is appended to the video site's watch address.
        assertEquals("https://www.youtube.com/watch?v=abc", decodedQr(create(youtube)));
    }

    @Test
    public void emptyRequiredFieldToastsAndOpensNoResult() throws Exception {
        Activity text = openForm(6);
        // Position 6 is the plain-text form, and its content field is left empty here.
        text.findViewById(R.id.layout_save).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        // The toast is the only outcome: no result screen is queued.
        assertNull(shadowOf(text).getNextStartedActivity());
    }

    @Test
    public void resultSavesToTheGalleryAndSharesAnImage() throws Exception {
        Activity form = openForm(6);
        type(form, R.id.et_content, "hello");
        Activity result = create(form);
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The shadow resolver gives the first inserted row id 1, so a stream registered for that
        // image uri receives the bytes the save writes.
        shadowOf(result.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image);
        result.findViewById(R.id.saveButton).performClick();
        // The first recorded insert must carry the JPEG MIME type, and the registered stream must
        // then hold at least one byte.
        assertEquals("image/jpeg", shadowOf(result.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(image.size() > 0);

        // FileProvider keeps the roots it read first for the whole process; each test has its own files dir.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        result.findViewById(R.id.shareButton).performClick();
        // Sharing goes through a chooser whose EXTRA_INTENT is the actual share intent.
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Bundle extras = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getExtras();
        // Takes the first key of the inner intent's extras as the one holding the shared image's
        // Uri.
        Uri uri = (Uri) extras.get(extras.keySet().iterator().next());
        assertEquals("content", uri.getScheme());
        // Reading one byte through the resolver shows the content uri resolves to a written file;
        // read returns -1 on an empty one.
        assertTrue(result.getContentResolver().openInputStream(uri).read() >= 0);
    }

    @Test
    public void telephoneAndPaypalContentShowsBehindTheCheck() throws Exception {
        // These two kinds are built directly instead of through their forms, and each is paired by
        // index with the text its QR code must hold.
        CreateResult[] made = {new TelephoneData("+4712"), new PaypalData("ann")};
        String[] expected = {"tel:+4712", "https://www.paypal.me/ann"};
        for (int i = 0; i < made.length; i++) {
            // A fresh host per kind keeps the next started intent the one this launch queued.
            Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            made[i].prepare();
            CreateResultActivity.launch(host, made[i], CreateSource.CREATE);
            assertEquals(expected[i], decodedQr(start(host)));
        }
    }

    @Test
    public void sharedTextOpensItsResultAndIsSavedToHistory() throws Exception {
        // One decoded string serves as the action, the MIME type and the extra's key; the explicit
        // class below makes the intent reach CreateResultActivity whatever the action is.
        String key = Strings.decode("", "");
        Intent send = new Intent(key).setType(key).putExtra(key, "shared words")
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), CreateResultActivity.class);
        // Built directly rather than through start, since no screen queued this intent; build
        // still maps the window service the result screen needs.
        Activity result = build(CreateResultActivity.class, send);
        assertEquals("shared words", decodedQr(result));
        // The shared text must also land in the scan history repository as an item whose raw
        // content equals it.
        assertTrue(ScanHistoryRepository.getInstance(result).getHistory().stream().anyMatch(item -> "shared words".equals(item.getRawContent())));
    }
}
