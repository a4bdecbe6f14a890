/*
 * Shows a barcode the user has just created, or a QR code built from text shared into the app, and
 * lets the user save it as an image or share it, with an ad panel around it. launch puts the
 * BarcodeData and CreateSource into static fields and also into the intent; initData rebuilds
 * whichever is still null from the intent, then logs analytics and records history. initViews does
 * nothing unless both values are set, and it renders the code and decides whether the ad cover,
 * hint and container show. Save and share are refused while the ad cover is visible, and the cover
 * is hidden after six seconds. Saving writes to the gallery on Android Q and later, and on older
 * versions it asks for a permission and a file name first.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create;

import kotlin.Unit;

import model.BarcodeData;
import model.ContentType;

import com.google.zxing.BarcodeFormat;

import app.billing.AnalyticsLogger;
import app.billing.LocaleUtils;
import app.billing.QrTypeMapper;
import tools.RemoveAdsDialog;

import util.DimenUtil;
import util.InputValidator;
import core.PreferenceStore;

import app.dialog2.ConfirmDialogs;
import app.dialog2.SimpleDialogs;

import callback.CallbackDefaults;
import click.ClickBinder;
import callback.DialogCallback;

import tracking.Analytics;
import logging.Logger;

import crash.ErrorLogger;

import storage.ImageStore;

import permission.PermissionCallback;
import permission.PermissionRequest;

import bus.BusProvider;

import events.MainTabEvent;
import events.ResetToMainEvent;

import prompt.DialogHelper;

import ads.AdListFactory;

import res.DimenRes;

import res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import ads.AdCloseListener;
import ads.AdLoadListener;
import ads.AdManager;

import app.ads.NativeAdManager;

import app.history.HistoryItem;

import app.qrcreate.BaseCreateActivity;
import qrcreate.CreateSource;

import app.util.TimeLimitChecker;

import base.BaseActivity;

import config.AppConfig;
import config.AppSettings;

import display.ViewUtils;

import toast.ToastUtil;

import encoder.BarcodeEncoder;
import encoder.EncodeOptions;

import res.DebugIds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import qrcodereader.barcodescanner.scan.qrscanner.base.BaseFileProvider;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;

/**
 * Implements the ad load and close listeners so that AdManager can call back into this page once
 * initViews binds it.
 */
public class CreateResultActivity extends BaseActivity implements View.OnClickListener, AdLoadListener, AdCloseListener {

    /**
     * Intent extra key for the barcode, stored as the JSON string from BarcodeData.toJson.
     */
    private static final String barcodeExtra = Strings.decode("", "");
    /**
     * Intent extra key for the source, stored as the CreateSource enum name so that valueOf can
     * read it back.
     */
    private static final String typeExtra = Strings.decode("", "");
    /**
     * Static, so launch can hand the object to the new instance directly, and a later instance in
     * the same process still sees it. initData reads the intent extras only when this is null.
     */
    private static BarcodeData barcode;
    /**
     * Shared between launch and the instance in the same way as barcode. It decides whether
     * history is recorded and whether create analytics are logged.
     */
    private static CreateSource sourceType;
    private LinearLayout adContainer;
    /**
     * Counter behind the suggested file name. showSaveDialog reads it from PreferenceStore, and
     * each save path increments it and writes it back under the same key.
     */
    private int savedCount = 0;
    private ImageView qrImage;
    /**
     * Chooses how saved files are named. DATA_MATRIX, AZTEC and PDF_417 are counted per format
     * name, and every other format is counted per content type.
     */
    private BarcodeFormat format;
    private View hintView;
    /**
     * The save-name dialog. It is dismissed by onSaveConfirm, or by the toast callbacks once the
     * media scan finishes.
     */
    private AlertDialog dialog;
    /**
     * The ad cover view, looked up lazily by setAdVisibility. While it is visible, save and share
     * are refused.
     */
    private View adView;
    /**
     * Main-looper handler for the six-second cover hide and the debug hint. onAdStateChanged and
     * onDestroy clear all of its pending callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Needs non-null barcode and sourceType, because toJson and name are called on them. Both are
     * also kept in the extras so the page can still be built when the statics are empty.
     */
    public static void launch(Activity activity, BarcodeData barcode, CreateSource sourceType) {
        CreateResultActivity.barcode = barcode;
        CreateResultActivity.sourceType = sourceType;
        Intent intent = new Intent(activity, CreateResultActivity.class);
        intent.putExtra(barcodeExtra, barcode.toJson().toString());
        intent.putExtra(typeExtra, sourceType.name());
        activity.startActivity(intent);
    }

    @Override
    protected void setStatusBarLight(boolean isLight) {
        // Ignores isLight and instead passes the top and bottom layouts to ViewUtils.
        ViewUtils.adjustTop(findViewById(ViewIds.topLayout));
        ViewUtils.adjustBottom(findViewById(ViewIds.bottomLayout), false);
    }

    @Override
    public void onAdStateChanged(boolean show) {
        AdManager.log(Strings.decode("", "") + show);
        setAdVisibility(false);
        handler.removeCallbacksAndMessages(null);
        if (show && (AdManager.isEnabled() || AdManager.isBackupEnabled())) {
            if (null != adContainer && !this.isFinishing()) {
                AdManager.show(CreateResultActivity.this, adContainer);
            }
        }
    }

    @Override
    public void onAdClosed() {
        reloadAdAfter(Strings.decode("", ""));
        reloadBackupAdAfter(Strings.decode("", ""));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activityCreateResult;
    }

    /**
     * init views
     */
    @Override
    protected void initViews() {
        // If either value is missing, the layout stays empty. In that case initData has already
        // called finish.
        if (null == barcode || null == sourceType) return;

        ImageView createTypeImage = findViewById(ViewIds.createTypeImage);
        TextView contentTv = (TextView) findViewById(ViewIds.contentText);
        TextView createTypeName = findViewById(ViewIds.createTypeName);
        qrImage = (ImageView) findViewById(ViewIds.qrImage);
        hintView = findViewById(ViewIds.adHint);
        adContainer = (LinearLayout) findViewById(ViewIds.adContainer);
        findViewById(ViewIds.backButton).setOnClickListener(this);
        findViewById(ViewIds.closeButton).setOnClickListener(this);

        TextView btSave = findViewById(ViewIds.saveButton);
        TextView btShare = findViewById(ViewIds.shareButton);
        ClickBinder.bind(btSave, this::saveClickAction);
        ClickBinder.bind(btShare, this::shareClickAction);

        // Sizes the image view before the bitmap is set, so the FIT_XY scaling below fills a
        // square that is 70% of the screen width.
        setupImageSize();
        contentTv.setText(barcode.getDisplayContent());
        createTypeName.setText(CreateType.getNameRes(barcode.getContentType()));
        createTypeImage.setImageResource(CreateType.getIconRes(barcode.getContentType()));
        // If encoding fails, the image stays blank but the page still works. The error is only
        // printed.
        try {
            Bitmap bitmap = BarcodeEncoder.encode(barcode, new EncodeOptions());
            if (bitmap != null)
                qrImage.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        qrImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Ad-free users, and users within the time limit, never see the hint or the cover.
        if (AppSettings.isAdFree() || TimeLimitChecker.isWithinLimit(this)) {
            hideHintView();
        }

        //广告开关关闭的Case
        if (!AdManager.isEnabled() && !AdManager.isBackupEnabled()) {
            AdManager.log(Strings.decode("", ""));
            if (hintView != null)
                hintView.setVisibility(View.GONE);
            setAdVisibility(false);
            loadAnimation();
            return;
        }

        //广告开关开启的Case
        if (AdManager.isEnabled()) {
            AdManager.log(Strings.decode("", ""));
        } else {
            AdManager.log(Strings.decode("", ""));
        }
        // Same condition as above, inverted: the hint is shown only when ads apply to this user.
        if (hintView != null && !AppSettings.isAdFree() && !TimeLimitChecker.isWithinLimit(this)) {
            hintView.setVisibility(View.VISIBLE);
        }

        // Binding here lets AdManager call onAdStateChanged and onAdClosed on this instance.
        AdManager.bindLoadListener(this);
        AdManager.bindCloseListener(this);

        // The main channel loads only when nothing is cached. The backup channel always loads when
        // it is enabled.
        if (AdManager.isEnabled()) {
            if (!AdManager.hasCache(this)) {
                reloadAdAfter(Strings.decode("", ""));
            }
        } else if (AdManager.isBackupEnabled()) {
            reloadBackupAdAfter(Strings.decode("", ""));
        }

        // A cached ad is shown at once with the cover hidden. Otherwise the cover stays up until
        // an ad arrives or the timer fires.
        if (AdManager.hasCache(this)) {//如果有广告缓存
            AdManager.log(Strings.decode("", ""));
            setAdVisibility(false);
            AdManager.show(this, adContainer);
        } else {
            AdManager.log(Strings.decode("", ""));
            setAdVisibility(true);
        }

        // Fallback that drops the cover after 6000 ms, so save and share are not blocked when no
        // ad arrives. onAdStateChanged cancels this timer.
        handler.postDelayed(this::hideAdPanel, 6*1000L);
        loadAnimation();
    }

    /**
     * Makes the QR view a square 70% of the screen width. For example, a 1080 px wide screen gives
     * (int)(1080 × 0.7) = 756, so the view is 756 × 756 px.
     */
    private void setupImageSize() {
        qrImage.setAdjustViewBounds(true);
        WindowManager wm = (WindowManager) getAppContext().getSystemService(Strings.decode("", ""));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The cast truncates the width, and h copies w so the image stays square.
        int w = (int) (dm.widthPixels * 0.7);
        int h = w;
        //指定图片的尺寸
        ViewGroup.LayoutParams imageParams = qrImage.getLayoutParams();
        imageParams.width = w;
        imageParams.height = h;
        qrImage.setLayoutParams(imageParams);
    }

    /**
     * Order matters here. Shared text is handled first, then empty statics are filled from the
     * extras, then both are checked, then analytics run and history is recorded.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        // Only an intent whose action and MIME type match builds a QR code from the shared text.
        // That path also sets sourceType to SHARE, so the extra lookups below are skipped for it.
        if (Strings.decode("", "").equals(intent.getAction())) {
            if (intent.getType() != null) {
                try {
                    if (Strings.decode("", "").equals(intent.getType())) {
                        try {
                            Logger.info(Strings.decode("", ""));
                            DialogHelper.Params params = new DialogHelper.Params();
                            params.source = Strings.decode("", "");
                            params.prefix = AdListFactory.getPrefix(this);
                            params.showMoreApps = !DebugSettings.loadScanLibEnabled();
                            DialogHelper.show(this, params);

                            // These getInstance calls are made only for their initialization; the
                            // returned objects are discarded.
                            ScanHistoryRepository.getInstance(getAppContext());
                            AppSettings.getInstance(this);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                        }
                        // Runs even if the dialog block above threw, because that block catches
                        // its own errors.
                        createBarcodeFromText(intent.getStringExtra(Strings.decode("", "")));
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }

        // Statics take priority over extras, so a barcode left over in the statics is used even
        // when the extras differ.
        if (barcode == null) {
            String json = intent.getStringExtra(barcodeExtra);
            if (json != null) {
                try {
                    barcode = BarcodeData.fromJson(json);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        if (sourceType == null) {
            String json = intent.getStringExtra(typeExtra);
            if (json != null) {
                try {
                    // A name that is not a CreateSource constant throws, and the error is logged.
                    // sourceType then stays null and the check below finishes the page.
                    sourceType = CreateSource.valueOf(json);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        }
        // Without both values nothing can be rendered, so the page logs, tracks an event and
        // closes.
        if (null == barcode || null == sourceType) {
            Logger.info(Strings.decode("", ""));
            Analytics.INSTANCE.track(this, Strings.decode("", ""));
            finish();
            return;
        }
        // Reopening an item from history does not count as a new creation.
        if (sourceType != CreateSource.HISTORY) {
            AnalyticsLogger.logCreateFormat(barcode.getContentType());
        }
        // This value later chooses the naming key in showSaveDialog and in the save methods.
        format = barcode.getFormat();
        recordHistory();
    }

    /**
     * Builds a QR barcode from shared text. The type is Website when InputValidator accepts the
     * text and Text otherwise, and the raw text is both the content and the display content.
     */
    private void createBarcodeFromText(String extra_text) {
        try {
            barcode = new BarcodeData();
            format = BarcodeFormat.QR_CODE;
            sourceType = CreateSource.SHARE;
            boolean isWebsite = InputValidator.isValid(extra_text);
            if (isWebsite) {
                barcode.setContentType(ContentType.Website);
            } else {
                barcode.setContentType(ContentType.Text);
            }
            barcode.setContent(extra_text);
            barcode.setDisplayContent(extra_text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The close button only finishes this page. The back button also sends the main screen
        // back to its start.
        if (v.getId() == ViewIds.closeButton) {
            closeAndRecord();
        } else if (v.getId() == ViewIds.backButton) {
            closeToMain();
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        closeToMain();
    }

    /**
     * Stamps BaseCreateActivity.lastShownTime with the current time before finishing.
     */
    private void closeAndRecord() {
        reloadAdAfter(Strings.decode("", ""));
        BaseCreateActivity.lastShownTime = System.currentTimeMillis();
        finish();
    }

    /**
     * Stamps MainActivity.lastActionTime and posts ResetToMainEvent with code 10001 on the bus
     * before finishing.
     */
    private void closeToMain() {
        reloadAdAfter(Strings.decode("", ""));
        MainActivity.lastActionTime = System.currentTimeMillis();
        BusProvider.getDefault().post(new ResetToMainEvent(10001));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1104 is handled here and never passed to super. A simple dialog appears only
        // when the returned boolean extra is true.
        if (requestCode == 1104) {
            if (data != null && data.getBooleanExtra(Strings.decode("", ""), false)) {
                SimpleDialogs.showSimpleDialog(this,
                        getColor(ColorIds.primary), false, null);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The native ad is destroyed only if it is ready. Handler callbacks are cleared after
        // super.onDestroy.
        NativeAdManager adManager = NativeAdManager.getInstance();
        if ((adManager != null) && adManager.isAdReady()) {
            adManager.destroy(this);
        }
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        // Shows the native ad before super.onResume, passing the ad container and hint. Ad-free
        // users skip this step.
        if (!AppSettings.isAdFree()) {
            NativeAdManager adManager = NativeAdManager.getInstance();
            if (adManager != null)
                adManager.show(this, adContainer, hintView, null);
        }
        super.onResume();
        ImageView removeAd = (ImageView) findViewById(ViewIds.removeAdButton);
        // The remove-ads button shows only for users who are neither premium nor subscribed. A
        // missing button is tolerated.
        if (!AppSettings.isPremium() && !AppSettings.getInstance(this).isSubscribed() && removeAd != null) {
            removeAd.setVisibility(View.VISIBLE);
            removeAd.setOnClickListener(v -> showRemoveAdsDialog(removeAd, v));
        } else {
            if (removeAd != null)
                removeAd.setVisibility(View.GONE);
        }
        AnalyticsLogger.logEvent(Strings.decode("", ""));
        showDebugHint();
    }

    /**
     * Picks one of two animation assets depending on whether the locale uses a CJK language.
     */
    private void loadAnimation() {
        LottieAnimationView animationView = findViewById(ViewIds.createTypeAnimation);
        if (LocaleUtils.isCjkLanguage(this)) {
            animationView.setAnimation(Strings.decode("", ""));
        } else {
            animationView.setAnimation(Strings.decode("", ""));
        }
    }

    private void showDebugHint() {
        // The hint needs debug mode on, the scan-lib setting off, ScanLibFlag set and an ad
        // already cached. The text is set after 2000 ms.
        boolean isDebug = DebugSettings.loadDebugEnabled() && !DebugSettings.loadScanLibEnabled();

        if (isDebug && DebugSettings.ScanLibFlag.load()) {

            if (!AdManager.hasCache(this)) return;

            handler.postDelayed(new Runnable() {
                @SuppressLint("")
                @Override
                public void run() {
                    TextView debugHint = findViewById(DebugIds.debugHint);
                    debugHint.setText(Strings.decode("", ""));
                }
            }, 2 * 1000L);
        }

    }

    /**
     * Starts ad reloads before opening the dialog. Any result code from the dialog hides the
     * remove-ads button.
     */
    private void showRemoveAdsDialog(ImageView removeAdDismiss, View v) {
        reloadAdAfter(Strings.decode("", ""));
        reloadBackupAdAfter(Strings.decode("", ""));
        RemoveAdsDialog.show(this, RemoveAdsDialog.Source.CREATE_RESULT, new RemoveAdsDialog.Listener() {
            @Override
            public void onResult(int code) {
                if (removeAdDismiss != null) {
                    removeAdDismiss.setVisibility(View.GONE);
                }

            }

            @Override
            public void onDismiss() {

            }


        });
    }

    /**
     * Assumes hintView was found. initViews calls this without a null check.
     */
    private void hideHintView() {
        hintView.setVisibility(View.GONE);
        setAdVisibility(false);
    }

    /**
     * Backs the clear button in the save dialog by emptying the file-name field.
     */
    private static void clearText(EditText dialogEditText, View v) {
        dialogEditText.setText("");
    }

    /**
     * Returns Unit for ClickBinder; null is returned on both paths. Sharing is refused while the
     * ad cover is visible, and an ad reload follows each share.
     */
    private Unit shareClickAction() {
        if (isAdVisible()) {
            Logger.debug(Strings.decode("", ""));
            return null;
        }
        shareImage();
        reloadAdAfter(Strings.decode("", ""));
        reloadBackupAdAfter(Strings.decode("", ""));
        return null;
    }

    /**
     * Reports whether the ad cover is on screen; save and share use this to refuse while it is.
     */
    private boolean isAdVisible() {
        return adView.getVisibility() == View.VISIBLE;
    }

    /**
     * isExist is the one-element array that the text watcher keeps in sync with the typed name. On
     * an empty or existing name a toast is shown and the dialog stays open, because the OK button
     * listener was replaced after show.
     */
    private void onSaveConfirm(boolean[] isExist, EditText dialogEditText, View v) {
        if (!isExist[0]) {
            if (dialogEditText.getText().toString().length() < 1) {
                ToastUtil.show(getAppContext(), LayoutIds.toastError, getString(StringIds.fileNameEmpty));
                return;
            }
            Bitmap bitmap = createQrBitmap();
            saveBitmapToPictures(bitmap, dialogEditText.getText().toString());
            dialog.dismiss();
        } else {
            ToastUtil.show(getAppContext(), LayoutIds.toastError, getString(StringIds.fileNameExists));
        }
    }

    /**
     * Converts the qrCodeSize dimension with pxToDp and passes the result as both width and
     * height. Returns null if encoding throws, so callers must allow for a null bitmap.
     */
    private Bitmap createQrBitmap() {
        int widthDp = DimenUtil.pxToDp(getAppContext(), getResources().getDimension(DimenRes.qrCodeSize));
        int heightDp = widthDp;
        int widthPx;
        int heightPx;
        Bitmap qrBitmap = null;
        try {
            EncodeOptions options = new EncodeOptions();
            widthPx = widthDp;
            heightPx = heightDp;
            options.setWidth(widthPx);
            options.setHeight(heightPx);
            qrBitmap = BarcodeEncoder.encode(barcode, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return qrBitmap;
    }

    //<editor-fold desc="Function.saveClickAction">
    private Unit saveClickAction() {
        // Like shareClickAction, this returns Unit for ClickBinder and hands the work to
        // saveImage.
        saveImage();
        return null;
    }

    /**
     * Method-reference target for the six-second delayed post in initViews.
     */
    private void hideAdPanel() {
        hideAdPanelNow();
    }

    /**
     * Suggests the name "<type name><separator><savedCount + 1>", for example the third file when
     * the stored count is 2. For DATA_MATRIX, AZTEC and PDF_417, the format name replaces the type
     * name and also keys the counter.
     */
    @SuppressLint("")
    public void showSaveDialog() {
        View view = LayoutInflater.from(this).inflate(LayoutIds.dialogSaveName, null);
        EditText dialogEditText = (EditText) view.findViewById(ViewIds.fileNameEdit);
        TextView dialogTipTextView = (TextView) view.findViewById(ViewIds.fileExistsTip);
        if (format != BarcodeFormat.DATA_MATRIX && format != BarcodeFormat.AZTEC && format != BarcodeFormat.PDF_417) {
            savedCount = PreferenceStore.getInstance().getInt(Strings.decode("", "") + barcode.getContentType(), 0);
            dialogEditText.setText(getString(CreateType.getNameRes(barcode.getContentType())) + Strings.decode("", "") + (savedCount + 1));
        } else {
            savedCount = PreferenceStore.getInstance().getInt(Strings.decode("", "") + format.name(), 0);
            dialogEditText.setText(format.name() + Strings.decode("", "") + (savedCount + 1));
        }
        view.findViewById(ViewIds.clearButton).setOnClickListener(v -> clearText(dialogEditText, v));
        //文件名是否存在
        File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Makes sure the app folder under Pictures exists before checking whether the suggested
        // name is already taken.
        File appDir = new File(destDir.getPath() + Strings.decode("", ""));
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A one-element array, so the anonymous watcher and the OK lambda can share and change the
        // flag.
        final boolean[] isExist = new boolean[1];
        String fileName = dialogEditText.getText().toString() + Strings.decode("", "");
        File file = new File(appDir, fileName);
        if (file.exists()) {
            isExist[0] = true;
            dialogTipTextView.setVisibility(View.VISIBLE);
        } else {
            dialogTipTextView.setVisibility(View.GONE);
        }
        // Re-checks on every edit whether the typed name already exists, updating the flag and the
        // tip.
        dialogEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {

                File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File appDir = new File(destDir.getPath() + Strings.decode("", ""));
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
                String fileName = str + Strings.decode("", "");
                File file = new File(appDir, fileName);
                if (file.exists()) {
                    isExist[0] = true;
                    dialogTipTextView.setVisibility(View.VISIBLE);
                } else {
                    isExist[0] = false;
                    dialogTipTextView.setVisibility(View.GONE);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Passing null listeners and then replacing the positive button's listener after show
        // keeps the dialog open when OK is pressed, so onSaveConfirm decides when to dismiss it.
        dialog = new AlertDialog.Builder(this)
                .setTitle(getString(StringIds.saveTitle))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(getString(StringIds.ok), null)
                .setNegativeButton(getString(StringIds.cancel), null)
                .show();

        Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setOnClickListener(v -> onSaveConfirm(isExist, dialogEditText, v));
    }

    /**
     * On Android Q and later, the file is written directly with a timestamp name: no dialog
     * appears and the counter is not updated. On older versions, a granted permission opens the
     * name dialog. A permanent denial shows a tip, and any other denial shows a confirm dialog
     * whose confirm retries saveImage.
     */
    private void saveImage() {
        if (isAdVisible()) {
            Logger.debug(Strings.decode("", ""));
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageStore.saveToGallery(getAppContext(), createQrBitmap(),
                        String.valueOf(System.currentTimeMillis()), Strings.decode("", ""));
                ToastUtil.show(getAppContext(), LayoutIds.toastSuccess, getResources().getString(StringIds.saveSuccess));
            } else {
                PermissionRequest.with(this)
                        .permission(Strings.decode("", ""))
                        .request(new PermissionCallback() {
                            @Override
                            public void onDenied(List<String> denied, boolean never) {
                                if (never) {
                                    ConfirmDialogs.showTipDialog(CreateResultActivity.this, false,
                                            false, null);
                                } else {
                                    ConfirmDialogs.showConfirmDialog(CreateResultActivity.this,
                                            false, false, new DialogCallback() {
                                                @Override
                                                public void onCancel() {
                                                    CallbackDefaults.onCancel(this);
                                                }

                                                @Override
                                                public void onDismiss() {
                                                    CallbackDefaults.onDismiss(this);
                                                }

                                                @Override
                                                public void onConfirm() {
                                                    CallbackDefaults.onConfirm(this);
                                                    saveImage();
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onGranted(List<String> list, boolean b) {
                                showSaveDialog();
                            }
                        });
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Writes a JPEG at quality 100 into the app folder under Pictures. If writing fails, it hands
     * off to saveBitmapToStorage and returns, so the counter is bumped only once.
     */
    private void saveBitmapToPictures(Bitmap bm, String fileName) {
        if (bm == null || fileName == null) return;

        File destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File appDir = new File(destDir.getPath() + Strings.decode("", ""));
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String nameWithSuffix = fileName + Strings.decode("", "");
        File file = new File(appDir, nameWithSuffix);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            ErrorLogger.log(e);
            saveBitmapToStorage(bm, fileName);
            return;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        // Increments from the value that showSaveDialog read, not from any number in the typed
        // name. For example, a stored 2 becomes 3 even if the user renamed the file.
        savedCount += 1;

        if (format == BarcodeFormat.DATA_MATRIX || format == BarcodeFormat.AZTEC || format == BarcodeFormat.PDF_417) {
            PreferenceStore.getInstance().putInt(Strings.decode("", "") + format.name(), savedCount);
        } else {
            PreferenceStore.getInstance().putInt(Strings.decode("", "") + barcode.getContentType().name(), savedCount);
        }

        // A media scan runs only for a non-empty file, on a new thread. Its callback shows the
        // success toast.
        if (0 < file.length()) {
            new Thread(() -> scanSavedFile(file)).start();
        }
    }

    private void scanSavedFile(File file) {
        // The scan completion is handled by onSaveFileScanned.
        MediaScannerConnection.scanFile(getAppContext(), new String[]{file.getAbsolutePath()}, null, (path, uri) -> onSaveFileScanned(path, uri));
    }

    private void onSaveFileScanned(String path, Uri uri) {
        // The scan callback may not arrive on the main thread, so the UI work is posted there.
        runOnUiThread(() -> showSaveSuccessToast());
    }

    /**
     * Dismisses the save dialog if it is still showing, then shows the success toast.
     */
    private void showSaveSuccessToast() {
        if (null != dialog && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        ToastUtil.show(getAppContext(), LayoutIds.toastSuccess, getResources().getString(StringIds.saveSuccess));
    }

    /**
     * Fallback target in the external storage root. The counter is incremented even if this write
     * also fails, but the scan and toast run only when the file has content.
     */
    private void saveBitmapToStorage(Bitmap bm, String fileName) {
        File destDir = new File(Environment.getExternalStorageDirectory().getPath() + Strings.decode("", ""));
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        String nameWithSuffix = fileName + Strings.decode("", "");
        File file = new File(destDir, nameWithSuffix);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        savedCount += 1;

        if (format == BarcodeFormat.DATA_MATRIX || format == BarcodeFormat.AZTEC || format == BarcodeFormat.PDF_417) {
            PreferenceStore.getInstance().putInt(Strings.decode("", "") + format.name(), savedCount);
        } else {
            PreferenceStore.getInstance().putInt(Strings.decode("", "") + barcode.getContentType().name(), savedCount);
        }

        if (0 < file.length()) {
            new Thread(() -> scanFallbackFile(file)).start();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Function.shareClickAction">
    private void shareImage() {
        // Writes the QR code as a JPEG under a fixed name in the app's internal files dir, so each
        // share overwrites the previous file. It then shares it through a BaseFileProvider URI in
        // a chooser. A failed write returns without sharing.
        try {
            File destDir = getAppContext().getFilesDir();
            File appDir = new File(destDir.getPath());
            if (!appDir.exists()) {
                appDir.mkdir();
            }
            String photoName = Strings.decode("", "");
            File photo = new File(appDir, photoName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(photo);
                Bitmap bitmap = createQrBitmap();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent share = new Intent();
            share.setAction(Strings.decode("", ""));
            share.setType(Strings.decode("", ""));
            Uri uri = BaseFileProvider.getUriForFile(getAppContext(), photo);
            share.putExtra(Strings.decode("", ""), uri);
            startActivity(Intent.createChooser(share, getResources().getString(StringIds.share)));
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void scanFallbackFile(File file) {
        // Same flow as scanSavedFile, but for the file written by saveBitmapToStorage.
        MediaScannerConnection.scanFile(getAppContext(), new String[]{file.getAbsolutePath()}, null, (path, uri) -> onFallbackFileScanned(path, uri));
    }

    private void onFallbackFileScanned(String path, Uri uri) {
        // Posts to the UI thread because the scan callback may arrive on another thread.
        runOnUiThread(() -> showFallbackSaveToast());
    }

    /**
     * Dismisses the save dialog if it is still showing, then shows the success toast.
     */
    private void showFallbackSaveToast() {
        if (null != dialog && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        ToastUtil.show(getAppContext(), LayoutIds.toastSuccess, getResources().getString(StringIds.saveSuccess));
    }
    //</editor-fold>

    private void reloadAdAfter(String event) {
        // Loads only when the main channel is enabled, and logs the event that caused the load.
        if (AdManager.isEnabled()) {
            AdManager.log(Strings.decode("", "") + event);
            AdManager.load(this);
        }
    }

    private void reloadBackupAdAfter(String event) {
        // Checks the backup flag but calls the same AdManager.load as reloadAdAfter.
        if (AdManager.isBackupEnabled()) {
            AdManager.log(Strings.decode("", "") + event);
            AdManager.load(this);
        }
    }

    private void recordHistory() {
        // Only newly created or shared codes are saved to history. MainTabEvent(2) is posted in
        // every case.
        if (sourceType == CreateSource.CREATE || sourceType == CreateSource.SHARE) {
            HistoryItem history = new HistoryItem(QrTypeMapper.toCreateType(barcode.getContentType()), barcode.getContent(), barcode.getDisplayContent(), "");
            ScanHistoryRepository.getInstance(getAppContext()).save(history);
        }
        BusProvider.getDefault().post(new MainTabEvent(2));
    }

    private void hideAdPanelNow() {
        // Logs the hide, then hides the cover through setAdVisibility.
        AdManager.log(Strings.decode("", ""));
        setAdVisibility(false);
    }

    /**
     * Finds the cover on first use. Ad-free status or the time limit forces it to GONE whatever
     * visible requests.
     */
    private void setAdVisibility(Boolean visible) {
        if (adView == null) {
            adView = findViewById(ViewIds.adCover);
        }
        if (adView != null) {
            if (AppSettings.isAdFree() || TimeLimitChecker.isWithinLimit(this)) {
                adView.setVisibility(View.GONE);
            } else {
                if (visible) {
                    adView.setVisibility(View.VISIBLE);
                } else {
                    adView.setVisibility(View.GONE);
                }
            }
        }
    }

}
