/*
 * Runs the scanner camera page: it attaches a CameraController to the preview surface, receives
 * decoded codes through the ScanListener callbacks, and sends the first code to ScanResultActivity
 * after analytics, beep/vibration and image saving. Typed-in codes take the same route by being
 * wrapped in a ZXing Result. The preview starts only when the page is active and the surface
 * exists, so onPageResume and the SurfaceHolder callbacks each check the other's flag. Torch and
 * zoom changes go to the CameraSession through a single-thread executor, while tip rotation,
 * dialogs and bus events run on the main thread.
 */
package app.scan;

import app.billing.AnalyticsLogger;
import app.billing.BarcodeUtils;

import decoder.DecoderConfig;

import com.google.zxing.Result;

import click.ClickBinder;
import common.AdItem;

import navigation.ActivityHelper;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import bus.BusProvider;
import org.greenrobot.eventbus.Subscribe;

import events.ActionEvent;

import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import base.BaseFragment;

import config.AppConfig;
import config.AppSettings;

import convert.ScanResultFactory;

import org.greenrobot.eventbus.ThreadMode;

import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;

import app.statusbar.DarkStatusBarDelegate;
import app.statusbar.InputDialogHelper;
import app.statusbar.StatusBarDelegate;

import crash.ErrorLogger;

import storage.ImageStore;

import display.ViewUtils;

import ui.dialog.ScanCode;

import qrcodereader.barcodescanner.scan.qrscanner.qrcode.ScanConstraintLayout;

import camera.CameraController;
import app.camera.CameraImageUtils;

import scanner.CameraSession;
import scanner.ScanManager;

import listener.ScanListener;

import preview.CameraPreviewView;

/**
 * Camera scan tab fragment.
 *
 * Handles the camera preview, torch toggle, album and menu buttons, the bottom banner ad and routing of scan results.
 */
public class CameraScanFragment extends BaseFragment implements SurfaceHolder.Callback, ScanListener {

    /** Torch on/off state */
    private boolean torchOn = false;

    /**
     * Tip rotation state: tipIndex starts at -1 so the first rotateTip shows tips[0]; handler,
     * tipRotator and tips are created once, by initTips.
     */
    private TextView tipText;
    private int tipIndex = -1;
    private Handler handler;
    private Runnable tipRotator;
    private String[] tips;

    /** Fragment lifecycle state */
    private Boolean active = null;
    /** Worker thread */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Its holder reports to this fragment's SurfaceHolder.Callback methods; it is also used to
     * post the delayed result launch.
     */
    private CameraPreviewView previewView;
    /** Torch icon */
    private AppCompatImageView flashIcon;
    /** Torch ON/OFF text */
    private AppCompatTextView flashText;

    private StatusBarDelegate statusBarDelegate;


    /**
     * Owns the preview, the decoder and the CameraSession; it is null until initViews runs, so
     * every user checks it first.
     */
    private CameraController cameraController;

    private LinearLayout bottomLayout;

    /**
     * Plays beep and vibration on results; created in initData and reconfigured on each resume
     * with the current settings.
     */
    private ScanManager scanManager;
    /**
     * Set on each resume; handleScanResult measures the time to the first scan from it.
     */
    private long scanStartTime;
    /**
     * Set when the album picker is launched, so the next resume skips the page-open event; that
     * resume clears it.
     */
    private boolean fromOtherPage=false;

    /**
     * Lets initTips build its handler and strings only once across resumes.
     */
    private boolean firstRun = true;


    /**
     * The assignment inside the call flips the stored state first and passes the new value on.
     */
    private void toggleTorch(){
        setTorch(torchOn = !torchOn);
    }


    private void onTypeCodeClick(){
        showTypeCodeDialog();
    }

    private void showTypeCodeDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        // Cleared before each dialog, so onDismiss can tell whether onSubmit ran for this dialog.
        resultHandled = false;

        InputDialogHelper.showInputDialog(activity, new AdItem() {
            @Override
            public void onCancel() {
                AdItem.super.onCancel();
            }

            @Override
            public void onDismiss() {
                AdItem.super.onDismiss();
                // Logs only when the dialog closes without a submitted code.
                if (!resultHandled) {
                    AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
                }
            }

            @Override
            public void onSubmit(String text) {
                try {
                    resultHandled = true;
                    // Wraps the typed text as a scan result with no raw bytes or result points, a
                    // format taken from the text and the current time, so ScanResultFactory treats
                    // it like a camera decode.
                    Result r = new Result(
                            text,
                            null,
                            null,
                            BarcodeUtils.getBarcodeFormat(text),
                            System.currentTimeMillis()
                    );
                    ScanCode data = ScanResultFactory.create(r);
                    scanManager.playBeepAndVibrate();
                    // Starts the result page with 4, where camera results pass 1.
                    ScanResultActivity.start(getActivity(), 4, data);
                } catch (Exception e) {
                    // A failure while building or opening the result is only printed; the log
                    // below still runs.
                    e.printStackTrace();
                }
                AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
            }
        });

        AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
    }
    /**
     * Shared between showTypeCodeDialog and its dialog callbacks; reset for every new dialog.
     */
    boolean resultHandled = false;

    private void onGalleryClick() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            // Marks the coming resume as a return from the picker; nothing happens unless the host
            // is MainActivity.
            fromOtherPage = true;
            ((MainActivity) getActivity()).launchAlbumPicker();
            AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
        }
    }


    /**
     * Start the camera preview.
     */
    private void startPreview() {
        if (cameraController != null) {
            cameraController.enablePreview(true);
        }
    }

    /**
     * Stop the camera preview.
     */
    private void stopPreview() {
        if (cameraController != null) {
            cameraController.disablePreview(false);
        }
    }

    @Override
    public void onScanResults(ArrayList<ScanCode> data, Bitmap bitmap) {
        // A null list stops the decoder, and an empty list reaches the else branch and stops it
        // too; a non-empty list handles only its first code.
        if (data == null) stopDecoder();
        if (data != null && !data.isEmpty()) {
            handleScanResult(data.get(0), bitmap);
        } else {
            stopDecoder();
        }
    }


    @Override
    public void onScanCleared() {

    }

    @Override
    public void onScanStopped() {
    }

    /**
     * Shows the settings dialog on the UI thread.
     */
    @Override
    public void onScanFailed() {
        // Builds the settings dialog on the UI thread, and only while the fragment is attached.
        if (getActivity() != null) getActivity().runOnUiThread(this::showDialog);
    }

    private void showDialog() {
        if (getActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(StringIds.settings_dialog_message));
        // Both the button and cancelling the dialog open the app's system settings page.
        builder.setPositiveButton(StringIds.settings_dialog_button, this::onDialogConfirm);
        builder.setOnCancelListener(this::onDialogDismiss);
        try {
            // Any exception from show() is logged, not propagated.
            builder.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void onDialogConfirm(DialogInterface dialog, int which) {
        if (getActivity() != null) ActivityHelper.openAppSettings(getActivity());
    }

    private void onDialogDismiss(DialogInterface d) {
        if (getActivity() != null) ActivityHelper.openAppSettings(getActivity());
    }

    private void openResult(ScanCode data) {
        ScanResultActivity.start(getActivity(), 1, data);
    }

    /**
     * Initialize the rotating scan tips.
     */
    private void initTips() {
        // The body runs only on the first resume; the Handler binds to the looper of the calling
        // thread.
        if (firstRun){
            firstRun = false;
            handler = new Handler();
            tipRotator = this::rotateTip;
            tips = new String[]{
                    getString(StringIds.scan_tip_first),
                    getString(StringIds.scan_tip_second),
                    getString(StringIds.scan_tip_third)
            };
        }
    }

    /**
     * Rotate to the next tip.
     */
    private void rotateTip() {
        if (tipText != null) {
            // Cycles through the tips: with three tips the index goes -1, 0, 1, 2, 0 and so on.
            tipIndex = (tipIndex + 1) % tips.length;
            tipText.setText(tips[tipIndex]);
            // Reschedules itself every 3 seconds; the chain ends when onPagePause removes the
            // callback or tipText is null.
            handler.postDelayed(tipRotator, 3000);
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_camera_scan;
    }

    @Override
    protected void onPagePause() {
        super.onPagePause();
        // active starts null, so the first pause and the first resume both run; after that,
        // repeated pauses or resumes are ignored until the state flips.
        if (active == Boolean.FALSE) return;
        active = false;
        torchOn = false;
        stopPreview();
        scanManager.stop();
        // Stops the tip chain from posting while the page is hidden.
        if (handler != null && tipRotator != null) {
            handler.removeCallbacks(tipRotator);
        }
        // torchOn was reset above, so the icon and text go back to white to match.
        setTorchTint(false);
        ViewUtils.updateNavigationBar(getActivity());
    }

    @Override
    protected void onPageResume() {
        initTips();
        // initTips runs before this guard, so the tips exist even on a repeated resume.
        if (active == Boolean.TRUE) return;
        active = true;
        if (getActivity() instanceof MainActivity) {
            statusBarDelegate.setStatusBar((MainActivity) getActivity());
        }
        if (getActivity() != null) {
            // With the surface already there the preview starts now; otherwise surfaceCreated or
            // surfaceChanged starts it once the holder reports.
            if (surfaceReady) {
                startPreview();
            } else if (previewView != null) {
                previewView.getHolder().addCallback(this);
            }
        }

        AnalyticsLogger.logScanRate(Strings.decode("", ""));
        // Re-reads the beep and vibration settings on every resume so the current values apply to
        // this scan session.
        scanManager.configure(AppSettings.getInstance(requireContext()).isBeepEnabled(), AppSettings.getInstance(requireContext()).isVibrationEnabled());
        if (handler != null && tipRotator != null) {
            // The first tip change comes after 5 seconds, later ones every 3.
            handler.postDelayed(tipRotator, 5000);
        }
        // Time base for the scan-duration analytics in handleScanResult.
        scanStartTime = System.currentTimeMillis();
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                if (!fromOtherPage) {
                    AnalyticsLogger.logEvent(Strings.decode("", ""));
                }
                fromOtherPage = false;
                // Ad-free users skip the banner and also the two logs at the end of this method.
                if (AppSettings.isAdFree()) {
                    return;
                }
                ((MainActivity) getActivity()).showBannerAd(bottomLayout, 1);
            }
        }

        AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
        AnalyticsLogger.logTestItem(Strings.decode("", ""));
    }

    @Override
    public void onDestroy() {
        BusProvider.getBus().unregister(this);
        // The callback was added only while the surface was not ready, so it is removed under the
        // same condition.
        if (!surfaceReady) {
            previewView.getHolder().removeCallback(this);
        }
        // Stops the executor from accepting torch and zoom tasks; tasks already queued still run.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        statusBarDelegate = new DarkStatusBarDelegate();
        BusProvider.getBus().register(this);
        // Surface state starts false, so onPageResume registers the holder callback.
        surfaceReady = false;
        scanManager = new ScanManager(requireContext(), AppSettings.getInstance(requireContext()).isBeepEnabled(), AppSettings.getInstance(requireContext()).isVibrationEnabled());
    }

    @Override
    protected void initViews(View root) {
        ScanConstraintLayout decodeLayout = root.findViewById(ViewIds.decode_layout);
        previewView = root.findViewById(ViewIds.preview_view);
        View torchButton = root.findViewById(ViewIds.torch_button);
        flashIcon = root.findViewById(ViewIds.flash_icon);
        flashText = root.findViewById(ViewIds.flash_text);
        View albumButton = root.findViewById(ViewIds.album_button);
        tipText = root.findViewById(ViewIds.tip_text);
        bottomLayout=root.findViewById(ViewIds.bottom_layout);

        // The in-page banner area is hidden when no ad is shown or when the banner sits below the
        // bottom tab.
        if (AppSettings.isAdFree() || AppConfig.isBannerShowBelowBottomTab()) {
            bottomLayout.setVisibility(View.GONE);
        }

        // The fragment is passed as the ScanListener, so decode outcomes arrive in onScanResults
        // and onScanFailed.
        cameraController = new CameraController(getActivity(), previewView, this, new DecoderConfig());

        ClickBinder.bind(torchButton, this::toggleTorch);
        // The album button opens the type-code dialog, and the menu button launches the album
        // picker.
        ClickBinder.bind(albumButton, this::onTypeCodeClick);
        ClickBinder.bind(root.findViewById(ViewIds.menu_button), this::onGalleryClick);

        decodeLayout.setScaleChangeListener(new ScanConstraintLayout.ScaleChangeListener() {
            @Override
            public void onTouchReleased() {
                // Zoom calls run on the single worker thread, off the UI thread and in the order
                // the gestures arrive.
                if (getCameraSession() == null || executor == null) return;
                executor.execute(this::resetZoom);
            }

            @Override
            public void onScaleChanged(float scale) {
                if (getCameraSession() == null || executor == null) return;
                // Each scale change queues its own task with the scale captured at that moment.
                executor.execute(() -> applyZoom(scale));
            }

            private void resetZoom() {
                if (getCameraSession() != null) {
                    getCameraSession().resetZoom();
                }
            }

            private void applyZoom(float scale) {
                if (getCameraSession() != null) {
                    getCameraSession().setZoom(scale);
                }
            }
        });
    }

    /**
     * Without a session nothing is applied; otherwise the tint changes at once on the calling
     * thread and the session call is queued on the worker.
     */
    private void setTorch(boolean enable){
        if (getCameraSession() == null) return;
        setTorchTint(enable);
        try {
            if (executor != null) {
                executor.execute(()-> setTorchAsync(enable));
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
    private void setTorchAsync(boolean enable){
        if (getCameraSession() != null) {
            getCameraSession().setTorchEnabled(enable);
        }
    }

    private void stopDecoder(){
        if (cameraController != null && cameraController.getDecoder() != null) {
            this.cameraController.getDecoder().stop();
        }
    }
    private void setTorchTint(boolean on) {
        int themeColor = Color.parseColor(Strings.decode("", ""));
        if (on) {
            flashIcon.setImageTintList(ColorStateList.valueOf(themeColor));
            flashText.setTextColor(themeColor);
        } else {
            flashIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            flashText.setTextColor(Color.WHITE);
        }
    }

    public CameraSession getCameraSession(){
        return cameraController != null ? cameraController.getSession() : null;
    }

    public void handleScanResult(ScanCode data, Bitmap bitmap) {
        if (data == null) {
            return;
        }
        AnalyticsLogger.logScanRate(Strings.decode("", ""));
        if (data.getPoints() != null && data.getImageData() != null) {
            AnalyticsLogger.logScanRate(Strings.decode("", ""));
        } else {
            AnalyticsLogger.logScanRate(Strings.decode("", ""));
        }
        long currentTime = System.currentTimeMillis();
        // Counts only scans within 10 hours of the last resume: 10 * 60 * 60 * 1000 = 36,000,000
        // ms, which fits in an int.
        if (currentTime - scanStartTime < 10 * 60 * 60 * 1000) {
            String type;
            if (BarcodeUtils.isTwoDimensional(data)) {
                type = Strings.decode("", "");
            } else {
                type = Strings.decode("", "");
            }
            // Durations of 20 seconds or more share one bucket; shorter ones append the whole
            // seconds, so 7,400 ms gives 7.
            if ((int) ((currentTime - scanStartTime) / 1000) >= 20) {
                AnalyticsLogger.scanTimeParams(type + Strings.decode("", ""));
            } else {
                AnalyticsLogger.scanTimeParams(type + Strings.decode("", "") + (currentTime - scanStartTime) / 1000 + Strings.decode("", ""));
            }
        }

        if (getActivity() == null) return;
        scanManager.playBeepAndVibrate();

        if (getActivity() instanceof MainActivity) {
            if (bitmap != null) {
                // Images are saved only for a MainActivity host: the frame bitmap and, when points
                // and image data exist, a cropped image.
                ImageStore.save(getActivity(), bitmap, Strings.decode("", ""));
            }

            try {
                if (data.getPoints() != null && data.getImageData() != null) {
                    // Crops the raw frame to the result's crop rectangle using the session; the
                    // bitmap is recycled after saving because nothing else uses it.
                    Bitmap scanBmp = CameraImageUtils.decodeCropped(data.getImageData(), data.getCropRect(), getCameraSession());
                    if (scanBmp != null) {
                        ImageStore.save(getActivity(), scanBmp, Strings.decode("", ""));
                        scanBmp.recycle();
                    }
                }
            } catch (Exception e) {
                // A failed crop or save is logged and does not stop the result from opening.
                ErrorLogger.log(e);
            }

            // With the beep on, the result page opens 150 ms after the beep is played; otherwise
            // it is posted with no delay.
            int delay = AppSettings.getInstance(requireContext()).isBeepEnabled() ? 150 : 0;

            AnalyticsLogger.logEvent(Strings.decode("", ""));

            previewView.postDelayed(() -> {
                openResult(data);
            }, delay);

            ((MainActivity) getActivity()).dismissExitDialog();
        }

    }

    /**
     * True from surfaceCreated or surfaceChanged until surfaceDestroyed; together with active it
     * decides when the preview starts.
     */
    private boolean surfaceReady;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The first of surfaceCreated or surfaceChanged starts the preview; later calls do nothing
        // until the surface is destroyed.
        if (!surfaceReady) {
            surfaceReady = true;
            if (active == Boolean.TRUE) {
                startPreview();
            }
        }
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!surfaceReady) {
            surfaceReady = true;
            if (active == Boolean.TRUE) {
                startPreview();
            }
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next resume wait for the surface again.
        surfaceReady = false;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(ActionEvent e) {
        // Bus event type 3 hides the in-page banner area; the MAIN thread mode delivers it on the
        // main thread.
        if (e.type == 3) {
            bottomLayout.setVisibility(View.GONE);
        }
    }
}
