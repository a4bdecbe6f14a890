/*
 * Tests the Scan tab through a real MainActivity on Robolectric's shadow camera. openScanTab
 * registers a back camera, grants the permission and builds the activity. It then calls each
 * preview surface callback by hand so the fragment opens the camera, and tests push NV21 frames
 * through the camera's preview callback. Decoding and camera work happen off the main thread, so
 * await alternates real sleeps with main-looper idling until the expected effect shows. Results
 * are read from the started intent and from the ExitExtra singleton's last scan code.
 */
package app.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import config.AppSettings;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;
import res.Strings;
import scanner.ExitExtra;

/** The Scan tab as MainActivity opens it: camera frames, torch, typed code, camera failure, permission page. */
@RunWith(RobolectricTestRunner.class)
public class ScanTabTest {
    /**
     * Set by openScanTab or directly by a test; find, the await conditions and
     * answerPermissionRequest all read it, so it must be set before they run.
     */
    private MainActivity activity;

    private CameraScanFragment openScanTab(boolean withCamera) {
        // Without registered camera info the shadow camera has nothing to open, which the
        // camera-failure test relies on.
        if (withCamera) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            // A sensor turned 90 degrees, so sensor rows run along the portrait screen's columns,
            // as the upright-barcode test assumes.
            info.orientation = 90;
            ShadowCamera.addCameraInfo(0, info);
        }
        // the camera permission under the name the app asks for it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Strings.decode("", ""));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        CameraScanFragment fragment = find(CameraScanFragment.class);
        SurfaceView preview = fragment.requireView().findViewById(R.id.preview_view);
        // Iterates over a copy because a callback may add or remove holder callbacks while
        // running, which would disturb the live list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            // Robolectric's fake holder does not report a surface on its own, so without these
            // calls the fragment would not start the preview.
            callback.surfaceCreated(preview.getHolder());
        }
        idle();
        return fragment;
    }

    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // A missing fragment fails the test with its type name rather than returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void idle() {
        // Advances the fake clock by 200 ms, so delayed posts within that window run as well as
        // those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Idles the main looper until the work of the scanner's threads shows. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds: about 3 s of real sleep for the scanner threads, plus 300 × 200 ms =
        // 60 s of simulated main-looper time.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails if the condition never became true within those rounds.
        assertTrue(done.getAsBoolean());
    }

    /** A 640x480 NV21 preview frame showing the QR code of text (blank when text is null). */
    private static byte[] frame(String text) throws Exception {
        // NV21 holds a full-size luma plane and a half-size interleaved chroma plane: 640 × 480 =
        // 307200 bytes plus 153600, 460800 in all. Only the luma plane is set, to white; chroma
        // stays zero.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, 0, 640 * 480, (byte) 255);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int y = 0; y < 400; y++) {
                for (int x = 0; x < 400; x++) {
                    // The 400-pixel code is centred: (640 − 400) / 2 = 120 columns in and (480 −
                    // 400) / 2 = 40 rows down; dark modules become luma 0.
                    if (m.get(x, y)) nv21[(y + 40) * 640 + x + 120] = 0;
                }
            }
        }
        return nv21;
    }

    @Test
    public void cameraFrameWithQrCodeOpensResultWithBeepAndVibration() throws Exception {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setBeepEnabled(RuntimeEnvironment.getApplication(), true);
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setVibrationEnabled(RuntimeEnvironment.getApplication(), true);
        List<MediaPlayer> players = new ArrayList<>();
        // Every media source reports a 10000 ms length, so the beep player can prepare and start;
        // the listener collects each player the app creates.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        CameraScanFragment fragment = openScanTab(true);
        Camera camera = fragment.getCameraSession().device.getCamera();
        // The preview must already be running before frames are pushed through its callback.
        assertTrue(shadowOf(camera).isPreviewing());

        // A frame with no code goes first, so the result has to come from a later frame that
        // follows one holding nothing.
        shadowOf(camera).invokePreviewCallback(frame(null));
        shadowOf(camera).invokePreviewCallback(frame("https://example.org/scan"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        // The camera path puts 1 under the decoded extra name; the typed-code path in another test
        // puts 4.
        assertEquals(1, next.getIntExtra(Strings.decode("", ""), -1));
        assertEquals("https://example.org/scan", ExitExtra.getInstance().getScanCode().getText());
        // Vibration lasts 200 ms, and exactly one player was created and left started for the
        // beep.
        assertEquals(200, shadowOf((Vibrator) activity.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
    }

    @Test
    public void cameraFrameWithBarcodeUprightOnPortraitScreenOpensResult() throws Exception {
        Camera camera = openScanTab(true).getCameraSession().device.getCamera();
        // The frame uses the camera's own preview size, not the 640×480 of frame(), since the bars
        // are laid out relative to that size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 255);
        // the display is turned 90 degrees: bars upright on screen run along the sensor's rows
        BitMatrix m = new EAN13Writer().encode("4006381333931", BarcodeFormat.EAN_13, size.height, 1);
        for (int y = 0; y < size.height; y++) {
            // Each column y of the one-row barcode matrix becomes sensor row y, darkened across
            // its middle half; for a 640-wide preview that is bytes 160 to 479 of the row.
            if (m.get(y, 0)) Arrays.fill(nv21, y * size.width + size.width / 4, (y + 1) * size.width - size.width / 4, (byte) 0);
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ScanResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4006381333931", ExitExtra.getInstance().getScanCode().getText());
    }

    @Test
    public void noBeepNorVibrationWhenSettingsAreOff() throws Exception {
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setBeepEnabled(RuntimeEnvironment.getApplication(), false);
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).setVibrationEnabled(RuntimeEnvironment.getApplication(), false);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        CameraScanFragment fragment = openScanTab(true);
        // No media info provider is set here; with the beep off, no player should be created at
        // all.
        shadowOf(fragment.getCameraSession().device.getCamera()).invokePreviewCallback(frame("plain text"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("plain text", ExitExtra.getInstance().getScanCode().getText());
        assertTrue(players.isEmpty());
        // Zero milliseconds means the vibrator was never asked to run.
        assertEquals(0, shadowOf((Vibrator) activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void torchButtonSwitchesTheFlashModeOnAndOff() throws Exception {
        CameraScanFragment fragment = openScanTab(true);
        Camera camera = fragment.getCameraSession().device.getCamera();
        View torch = fragment.requireView().findViewById(R.id.torch_button);
        torch.performClick();
        // The flash mode changes on the camera thread, so each click is followed by a poll rather
        // than a direct check.
        await(() -> Camera.Parameters.FLASH_MODE_ON.equals(camera.getParameters().getFlashMode()));
        torch.performClick();
        await(() -> Camera.Parameters.FLASH_MODE_OFF.equals(camera.getParameters().getFlashMode()));
    }

    @Test
    public void typedCodeOpensResultAndEmptyInputShowsToast() {
        CameraScanFragment fragment = openScanTab(true);
        // The album button opens the typed-code dialog, which the latest-dialog lookup then finds.
        fragment.requireView().findViewById(R.id.album_button).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.confirmButton).performClick();
        idle();
        // The toast carries a custom view, so its text is read from that view's toast_text field.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals(activity.getString(R.string.input_empty), toast.getText().toString());
        // An empty input keeps the dialog open.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.inputField)).setText("4006381333931");
        dialog.findViewById(R.id.confirmButton).performClick();
        idle();
        // The typed path starts the result screen for a result, unlike the camera path's plain
        // start.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra(Strings.decode("", ""), -1));
        // Thirteen digits become EAN_13, and the dialog closes after a valid entry.
        assertEquals(BarcodeFormat.EAN_13, ExitExtra.getInstance().getScanCode().getFormat());
        assertTrue(!dialog.isShowing());

        // typed text of a retail code's length is still text: it gets a format that can hold letters
        fragment.requireView().findViewById(R.id.album_button).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.inputField)).setText("Hello world!");
        again.findViewById(R.id.confirmButton).performClick();
        idle();
        assertEquals(BarcodeFormat.CODE_128, ExitExtra.getInstance().getScanCode().getFormat());
    }

    @Test
    public void deniedCameraShowsPermissionPageWithOnlyItsGalleryAndAskAgainButtons() {
        // No camera info and no granted permission here, so the screen asks for the permission
        // when it is created.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerPermissionRequest(PackageManager.PERMISSION_DENIED);
        HomeFragment page = find(HomeFragment.class);
        // Denial shows the denied layout and keeps the rationale layout invisible, not gone.
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.denied_layout).getVisibility());
        assertEquals(View.INVISIBLE, page.requireView().findViewById(R.id.rationale_layout).getVisibility());
        List<Integer> clickable = new ArrayList<>();
        addClickable(page.requireView(), clickable);
        // The walk lists clickable views in tree order, so the history button must come before the
        // gallery button and nothing else on the page may be clickable.
        assertEquals(List.of(R.id.history_button, R.id.gallery_button), clickable);

        page.requireView().findViewById(R.id.gallery_button).performClick();
        // The gallery button starts an image pick for a result.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        page.requireView().findViewById(R.id.history_button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Strings.decode("", ""));
        // After granting, the next started-for-result intent is answered as granted; find then
        // throws unless the camera fragment has replaced the page.
        answerPermissionRequest(PackageManager.PERMISSION_GRANTED);
        find(CameraScanFragment.class);
    }

    private static void addClickable(View view, List<Integer> ids) {
        // Pre-order, depth-first: a view's own id is added before its children's.
        if (view.isClickable()) ids.add(view.getId());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            addClickable(((ViewGroup) view).getChildAt(i), ids);
        }
    }

    /** The user's answer to the permission request the screen made. */
    private void answerPermissionRequest(int answer) {
        idle();
        // The request goes out as an intent started for a result. The reply fills in the
        // permission names and grant codes under the platform's request-permission extras, so the
        // activity's permission callback sees this answer.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Strings.decode("", "")})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
        idle();
    }

    @Test
    public void cameraThatCannotOpenLeadsToAppSettings() {
        // No camera is registered, so opening fails and an alert dialog appears.
        openScanTab(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Its positive button sends the user to the app's details page in system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }
}
