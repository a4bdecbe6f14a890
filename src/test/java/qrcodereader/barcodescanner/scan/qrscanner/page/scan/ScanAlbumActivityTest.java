/*
 * Drives the scan-from-picture path end to end with real pixels. openWith draws a QR code, or
 * nothing, onto a white bitmap and saves it as a PNG, then launches MainActivity and clicks
 * menu_button. It answers the started picker with a content Uri whose stream is that file, builds
 * ScanAlbumActivity from the intent MainActivity then starts, waits for the preview, and presses
 * rescan. A readable code must open the result screen and leave its text in ExitExtra. A blank
 * image must show a dialog whose positive button shares the picture.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivityTest;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.album.PhotoView;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;
import res.Strings;
import scanner.ExitExtra;

/**
 * Gallery scan: the Scan tab's gallery button, a picked image (content Uri) shown and rescanned on the album screen.
 * Real pixels: native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAlbumActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ScanAlbumActivity openWith(String qrText) throws Exception {
        // The 500 px white square with the 400 px code drawn at offset 50 leaves a 50 px white
        // margin on every side. Only cells for which m.get is true are painted black.
        Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        // Passing null draws no code, which gives the blank image for the not-found case.
        if (qrText != null) {
            BitMatrix m = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    if (m.get(x, y)) bitmap.setPixel(x + 50, y + 50, 0xFF000000);
                }
            }
        }
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = MainActivityTest.launch(true);
        main.findViewById(R.id.menu_button).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The shadow content resolver serves the PNG for this Uri, so the activity reads the
        // picture through the resolver, as it would after a real gallery pick.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(file));
        // Answering the picker intent with RESULT_OK and the Uri as its data makes MainActivity
        // start the album screen, whose intent is read next.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ScanAlbumActivity activity = Robolectric.buildActivity(ScanAlbumActivity.class, intent).setup().get();
        PhotoView preview = activity.findViewById(R.id.photoView);
        // The preview is filled asynchronously, so the test polls until it holds a bitmap before
        // pressing rescan.
        await(() -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap() != null);
        activity.findViewById(R.id.rescanButton).performClick();
        return activity;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 300 times, 10 ms apart (about 3 s), idling the main looper each time so that
        // posted results are delivered. The final assertion fails the test if done never becomes
        // true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void imageWithQrCodeOpensResult() throws Exception {
        ScanAlbumActivity activity = openWith("WIFI:S:home;T:WPA;P:secret;;");
        // peek waits for the result screen without consuming its intent, so the following get
        // still returns it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        // The extra must equal 2, and the text kept in ExitExtra must match the encoded string
        // exactly, separators included.
        assertEquals(2, next.getIntExtra(Strings.decode("", ""), -1));
        assertEquals("WIFI:S:home;T:WPA;P:secret;;", ExitExtra.getInstance().getScanCode().getText());
        // The album screen finishes itself once it has started the result screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankImageShowsNotFoundDialogThatSharesTheImage() throws Exception {
        ScanAlbumActivity activity = openWith(null);
        // The test waits until the latest dialog contains btn_positive, not merely until some
        // dialog exists.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_positive).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser under EXTRA_INTENT, and the image it carries in
        // EXTRA_STREAM must be a content Uri rather than a file path.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
