/*
 * Exercises two feedback screens and the photo row adapter under the App application class. Both
 * screens launch through static helpers from a bare host, whose shadow hands back the started
 * intent and request code. Each screen is then built from that intent, driven by clicks, dialogs
 * and replayed activity results, and judged by the intents it fires and the result it sets before
 * finishing. The adapter test calls the holder methods directly to check that a late thumbnail
 * decode loses to a later rebind.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.page.exit.ScanFailedFeedbackActivity;
import qrcodereader.barcodescanner.scan.qrscanner.util.feedback.FeedbackActivity.FeedbackSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = qrcodereader.barcodescanner.scan.qrscanner.App.class)
public class FeedbackActivityTest {

    @Test
    public void shortTextKeepsSubmitOffAndTextWithPhotoMailsAndThanks() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FeedbackActivity.start(host, FeedbackActivity.Source.SETTINGS);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // start launches for a result with request code 1101. The same number comes back later as
        // this screen's result code.
        assertEquals(1101, started.requestCode);
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, started.intent).setup().get();

        EditText input = screen.findViewById(R.id.et_input);
        View submit = screen.findViewById(R.id.tv_submit);
        // Text this short, padding included, keeps submit disabled and hidden; the later
        // sentence-length text enables it.
        input.setText("  hi  ");
        assertFalse(submit.isEnabled());
        assertEquals(View.GONE, submit.getVisibility());

        // add a photo: gallery in the source dialog, then the picked file comes back
        screen.onAddRequested();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the source dialog is the gallery. performItemClick with a null view is enough
        // to fire the list's click listener.
        source.getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The pick goes out as ACTION_GET_CONTENT for a result, which the test answers itself
        // below.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The returned file only has to exist, so three bytes are written to give the Uri real
        // content.
        File photo = new File(screen.getExternalCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // receiveResult replays the pick as though the gallery returned this file Uri with
        // RESULT_OK, so the screen takes it as an attachment.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        input.setText("The label on the box does not scan");
        assertTrue(submit.isEnabled());

        submit.performClick();
        Intent mail = shadowOf(screen).getNextStartedActivity();
        // Submitting fires one ACTION_SEND_MULTIPLE intent. Its stream list holds the single
        // picked photo and its body starts with the typed text.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(1, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The label on the box does not scan"));
        assertTrue(screen.isFinishing());
        // The result code equals the request code 1101, not RESULT_OK, and the result intent tells
        // the caller to show the thanks dialog.
        assertEquals(1101, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("key_show_thanks_dialog", false));
    }

    @Test
    public void scanFailedRatingSubmitsOkToTheCaller() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // ScanFailedFeedbackActivity starts through its static launcher, which launches it for a
        // result with request code 1001.
        ScanFailedFeedbackActivity.launcher.launch(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        ScanFailedFeedbackActivity screen = Robolectric.buildActivity(ScanFailedFeedbackActivity.class, started.intent).setup().get();
        // The test picks the fourth star and the first reason before submitting; with those, the
        // screen finishes with RESULT_OK.
        screen.findViewById(R.id.star_4).performClick();
        screen.findViewById(R.id.reason_one_layout).performClick();
        screen.findViewById(R.id.submit_button).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void photoRowReboundBeforeItsDecodeEndsKeepsTheAddIcon() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File photo = new File(host.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The adapter starts with one real photo path, so the first bind begins decoding a
        // thumbnail for it.
        PhotoAdapter adapter = new PhotoAdapter(host, new ArrayList<>(List.of(photo.getPath())), null);
        PhotoAdapter.PhotoViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.setPaths(new ArrayList<>()); // the photo is deleted: its row shows the add button
        adapter.onBindViewHolder(row, 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The second bind happens before the first decode can finish. After half a second and an
        // idle looper the row must still not show a bitmap, so a decode finishing for the earlier
        // path may not overwrite the rebound row.
        assertFalse(row.getThumbnailView().getDrawable() instanceof BitmapDrawable);
    }

    /** The other version's feedback screen (util.feedback): a cancelled camera leaves no photo to send. */
    @Test
    public void cancelledCameraSendsNoPhoto() {
        // Granting camera and storage permissions and registering a resolver for
        // ACTION_IMAGE_CAPTURE lets the capture intent resolve. Robolectric's package manager
        // knows no camera app by default.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This FeedbackActivity lives in util.feedback and is started with FeedbackSource.More and
        // 1. It is then rebuilt from the intent its host was asked to start.
        qrcodereader.barcodescanner.scan.qrscanner.util.feedback.FeedbackActivity.start(host, FeedbackSource.More, 1);
        var screen = Robolectric.buildActivity(qrcodereader.barcodescanner.scan.qrscanner.util.feedback.FeedbackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        screen.findViewById(R.id.iv_add_photo).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Dialog item 0 chose the camera. The capture request is answered with RESULT_CANCELED and
        // no data.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) screen.findViewById(R.id.et_input)).setText("The label on the box does not scan");
        screen.findViewById(R.id.tv_submit).performClick();
        // Only the action is checked: with no photo captured, the mail goes out as ACTION_SENDTO.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
