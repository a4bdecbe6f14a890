/*
 * Shows a picked or passed-in image and scans it for barcodes. A downsampled preview is decoded on
 * a background thread and posted to photoView. The rescan button runs barcode decoding on a worker
 * thread behind a loading dialog. On a hit it stops the ScanManager, saves the image and a cropped
 * region through ImageStore, opens ScanResultActivity with the first code and finishes. On a miss
 * it offers a choice dialog whose primary action shares a stored image. imageUri is the shared
 * state: initData sets it, onActivityResult replaces it, and both the preview and the rescan read
 * it.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan;


import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.billing.AnalyticsLogger;
import app.camera.CameraImageUtils;
import app.dialog2.ChoiceDialogs;
import app.dialog2.LoadingDialogs;

import res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import java.io.File;
import java.util.ArrayList;

import qrcodereader.barcodescanner.scan.qrscanner.App;
import qrcodereader.barcodescanner.scan.qrscanner.base.BaseFileProvider;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.album.PhotoView;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;

import ui.dialog.ScanCode;

import picker.AlbumPicker;
import images.ExifRotator;
import storage.ImageStore;

import crash.ErrorLogger;
import utils.ShareHelper;
import display.ViewUtils;
import scanner.ScanManager;
import config.AppSettings;
import tracking.ScreenTracker;
import reporting.ScreenReporter;
import decoder.BarcodeDecoder;
import decoder.DecoderConfig;
import callback.DialogCallback;
import base.BaseActivity;

/**
 * Scan image from album
 */
public class ScanAlbumActivity extends BaseActivity {
    /**
     * Key for the image URI string, written by start and read back in initData.
     */
    private static final String EXTRA_URI = Strings.get("", "");
    private ScanManager scanManager;
    /**
     * Request code handed to AlbumPicker and matched in onActivityResult.
     */
    private final int REQUEST_PICK_IMAGE = 101;
    /**
     * Time of the last accepted rescan tap, used for the one-second debounce in onRescanClick.
     */
    private long lastClickTime;
    /**
     * File-scheme URI of the current image; its getPath() is what BitmapFactory decodes.
     */
    private Uri imageUri;
    private Dialog loadingDialog;
    private PhotoView photoView;

    /**
     * Runs on the worker thread started by startDecodeLoading, so UI work goes through
     * runOnUiThread. A decoder exception is only printed, leaving codes null, which leads to the
     * not-found dialog.
     */
    private void decodeAndScan(Uri path) {
        try {
            // Decode with inSampleSize
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path.getPath(), options);
            options.inJustDecodeBounds = false;
            int targetHeight = 800;
            // Example: for a 3000x2000 image, height gives 2000/800 = 2 and width gives 3000/800 =
            // 3; the minimum, 2, is used. An image no larger than 800 on either side gets 1, which
            // means a full-size decode.
            options.inSampleSize = Math.min(options.outHeight > targetHeight ? options.outHeight / targetHeight : 1,
                    options.outWidth > targetHeight ? options.outWidth / targetHeight : 1);
            Bitmap bitmap = BitmapFactory.decodeFile(path.getPath(), options);
            // Persists the downsampled bitmap before decoding is attempted.
            ImageStore.save(this, bitmap, Strings.get("", ""));
            ArrayList<ScanCode> codes = null;
            try {
                codes = new BarcodeDecoder(new DecoderConfig()).decode(getContext(), bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (codes != null && !codes.isEmpty()) {
                    AnalyticsLogger.logScanRate(Strings.get("", ""));
                    AnalyticsLogger.scanSuccessRateParams(Strings.get("", ""));
                    scanManager.stop();

                    // Only the first detected code is used; any others are ignored.
                    ScanCode code = codes.get(0);
                    try {
                        if (code.getCropRect() != null) {
                            // Decodes again with the same options, so the result has the same
                            // scale as the bitmap the crop rectangle was found on.
                            Bitmap croppedBitmap = BitmapFactory.decodeFile(path.getPath(), options);

                            croppedBitmap = CameraImageUtils.cropCenter(croppedBitmap, code.getCropRect());
                            if (croppedBitmap != null) {
                                ImageStore.save(this, croppedBitmap, Strings.get("", ""));
                            }
                        }
                    } catch (Exception e) {
                        // A crop failure is only logged; the result screen still opens.
                        ErrorLogger.log(e);
                    }
                    ScanResultActivity.start(this, 2, code);
                    // Finishing removes this screen, so leaving the result screen does not return
                    // here.
                    finish();

                } else {
                    // The dialog must be built on the UI thread because this method runs on a
                    // worker.
                    runOnUiThread(ScanAlbumActivity.this::showNotFoundDialog);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // The loading dialog is dismissed on both the hit and miss paths.
            runOnUiThread(ScanAlbumActivity.this::hideLoadingDialog);
            // Frees the pixel memory of the downsampled bitmap, which this method does not touch
            // again.
            bitmap.recycle();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Both a null dialog and a failing dismiss are tolerated, since this runs from a posted
     * callback.
     */
    private void hideLoadingDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void startDecodeLoading(Uri path) {
        try {
           // Creates a new dialog on each call; its cancel callback does nothing.
           loadingDialog = LoadingDialogs.create(this, ScanAlbumActivity::onLoadingCancel);
            try {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (loadingDialog != null){
                    loadingDialog.show();
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // Decoding runs off the UI thread; results come back through runOnUiThread inside
            // decodeAndScan.
            new Thread(() -> decodeAndScan(path)).start();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * No-op, so cancelling the dialog does not stop the worker thread already started.
     */
    private static void onLoadingCancel(DialogInterface d) {
    }

    private void onAlbumClick(View v) {
        AlbumPicker.launch(this, REQUEST_PICK_IMAGE);
    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onRescanClick(View v) {
        // Logged before the debounce check, so ignored taps are counted too.
        AnalyticsLogger.logFirstProcess(Strings.get("", ""));
        long clickTime = System.currentTimeMillis();
        // Example: an accepted tap at 5000 ms stores about 5000; a tap at 5600 is below 6000 and
        // ignored, while a tap at 6100 starts a new scan.
        if (clickTime < lastClickTime + 1000) {
            return;
        }
        startDecodeLoading(imageUri);
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Runs on the UI thread; photoView may still be null if the decode finishes before initViews
     * assigns it.
     */
    private void showPreview(Bitmap decoded) {
        if (photoView != null) {
            photoView.setImageBitmap(decoded);
        }
    }

    private void showFallbackPreview(Bitmap fallback) {
        if (photoView != null) {
            photoView.setImageBitmap(fallback);
        }
    }

    /**
     * Background-thread preview decode, using the larger of the two ratios so both sides end up
     * near 800 px.
     */
    private void decodePreview() {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageUri.getPath(), options);
            options.inJustDecodeBounds = false;
            int targetHeight = 800;
            // Example: 3000x2000 gives max(2, 3) = 3, which BitmapFactory rounds down to the power
            // of two 2, giving 1500x1000.
            options.inSampleSize = Math.max(options.outHeight > targetHeight ? options.outHeight / targetHeight : 1,
                    options.outWidth > targetHeight ? options.outWidth / targetHeight : 1);
            bitmap = BitmapFactory.decodeFile(imageUri.getPath(), options);
            // Applies the EXIF orientation so the preview is upright.
            int rotation = ExifRotator.getRotation(imageUri.getPath());
            if (rotation != 0) {
                bitmap = ExifRotator.rotate(rotation, bitmap);
            }
            // Effectively final copy is needed for the lambda, because bitmap is reassigned above.
            Bitmap decoded = bitmap;
            runOnUiThread(() -> showPreview(decoded));
        } catch (Throwable t) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            try {
                Bitmap fallback = BitmapFactory.decodeFile(imageUri.getPath());
                runOnUiThread(() -> showFallbackPreview(fallback));
            } catch (Throwable t2) {
                ErrorLogger.log(t);
            }
            ErrorLogger.log(t);
        }
    }

    private void loadImage() {
        // With no image there is nothing to preview.
        if (imageUri == null) {
            return;
        }
        new Thread(this::decodePreview).start();
    }


    /**
     * Ignores isLight: it pads the top and bottom bars for system insets and always requests the
     * non-light status bar appearance.
     */
    @Override
    protected void setStatusBarLight(boolean isLight) {
        try {

            ViewUtils.adjustTop(findViewById(ViewIds.topLayout));
            ViewUtils.adjustBottom(findViewById(ViewIds.bottomLayout), false);
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
            insetsController.setAppearanceLightStatusBars(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Primary action marks feedback as submitted and shares the stored image when its path is
     * non-empty; tertiary does nothing.
     */
    private void showNotFoundDialog() {

        ChoiceDialogs.showChoiceDialog(ScanAlbumActivity.this, new DialogCallback() {
            @Override
            public void onPrimary() {
                if (getContext() != null) {
                    AppSettings.markFeedbackSubmitted(getContext());
                    String path = ImageStore.load(getContext(), Strings.get("", ""));
                    if (!TextUtils.isEmpty(path)) {
                        shareImageFile(path);
                    }
                }
            }

            @Override
            public void onTertiary() {

            }
        }, false, getColor(ColorIds.dialogColor), false);

        AnalyticsLogger.logFirstProcess(Strings.get("", ""));

    }

    private void shareImageFile(String imagePath) {
        try {
            ArrayList<Uri> list = new ArrayList<>();
            Uri uri = null;
            File file = new File(imagePath);
            // If the file is gone, the list stays empty and shareFiles is still called with no
            // attachments.
            if (file.exists()) {
                // FileProvider turns the file path into a content URI that other apps can be
                // granted access to.
                uri = FileProvider.getUriForFile(getContext(), App.fileProviderAuthority, file);
            }
            if (uri != null) {
                list.add(uri);
            }

            ShareHelper.shareFiles(this, Strings.get("", ""), getString(StringIds.shareTitle), "", App.fileProviderAuthority, list, "");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here before reaching super.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            // A pick without a data URI is ignored.
            if (data != null && data.getData() != null) {
            } else {
                return;
            }
            try {
                // Converts the picked content URI to a file path, because decoding uses getPath().
                // If this throws, imageUri keeps its previous value and that image is previewed
                // again.
                imageUri = Uri.fromFile(new File(BaseFileProvider.getPathFromUri(this, data.getData())));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            loadImage();

        }

        super.onActivityResult(requestCode, resultCode, data);
    }



    @Override
    protected void onDestroy() {
        // scanManager can be null when initData finished early on a bad URI.
        ImageStore.clear(getContext(), Strings.get("", ""));
        if (scanManager != null) {
            scanManager.release();
        }
        super.onDestroy();
    }

    public static void start(Context context, Uri imageUri) {
        Intent intent = new Intent(context, ScanAlbumActivity.class);
        // imageUri must not be null; toString on null throws.
        intent.putExtra(EXTRA_URI, imageUri.toString());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityScanAlbum;
    }

    @Override
    protected void initData() {
        ScreenTracker.track(this);
        ScreenReporter.report(this);

        AnalyticsLogger.scanSuccessRateParams(Strings.get("", ""));
        AnalyticsLogger.logScanRate(Strings.get("", ""));

        try {
            // A missing or unparseable extra ends the activity.
            imageUri = Uri.parse(getIntent().getStringExtra(EXTRA_URI));
        } catch (Throwable t) {
            t.printStackTrace();
            finish();
            return;
        }
        if (imageUri == null) {
            finish();
            return;
        }
        // Vibration and beep preferences are read once, here.
        scanManager = new ScanManager(getContext(), AppSettings.getInstance(getContext()).isVibrationEnabled(), AppSettings.getInstance(getContext()).isBeepEnabled());
    }

    @Override
    protected void initViews() {
        // Assigned before loadImage so the posted preview finds the view.
        photoView = findViewById(ViewIds.photoView);
        loadImage();

        findViewById(ViewIds.albumButton).setOnClickListener(this::onAlbumClick);
        findViewById(ViewIds.closeButton).setOnClickListener(this::onCloseClick);
        findViewById(ViewIds.rescanButton).setOnClickListener(this::onRescanClick);
    }
}
