/*
 * Shows one decoded barcode on a result page. The scan comes from the shared ExitExtra holder or
 * from the launching intent, and a result handler built from it supplies the parsed category, the
 * text items and the action list. The page draws a type icon, a content list and up to five option
 * buttons from these. Product codes can start a background lookup whose answer replaces the list
 * item and the option buttons on the UI thread. Leaving the page always goes through the
 * overridden finish, which may first show a rating dialog or an exit-ad dialog. The QR bitmap is
 * regenerated or decoded, reused for feedback screenshots, and recycled in onDestroy.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan.result;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import ui.dialog.ScanCode;
import scan.parse.ParsedResult;
import scan.parse.ResultType;
import scan.parse.format.IsbnModel;
import scan.parse.format.ProductModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog2.SimpleDialogs;
import app.dialog2.SingleButtonDialogs;
import app.dialog2.TwoButtonDialogs;
import callback.DialogCallback;
import res.ColorIds;
import res.DrawableIds;
import storage.ImageStore;
import lib.common.kit.core.listener.SafeClickListener;
import util.TextListener;
import util.DimenUtil;
import subscription.SubscriptionState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ads.lib.core.module.dialog.ExitAdDialog;
import ads.InterstitialAds;
import scanner.ExitExtra;
import app.ads.AdBannerManager;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import config.AppConfig;
import qrcodereader.barcodescanner.scan.qrscanner.base.AppFileProvider;
import qrcodereader.barcodescanner.scan.qrscanner.base.AppUtils;
import base.BaseActivity;
import qrcodereader.barcodescanner.scan.qrscanner.base.BaseApplication;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;
import app.history.HistoryEntry;
import app.amazon.SearchListener;
import app.amazon.AmazonModel;
import app.amazon.AmazonNet;
import result.ScanResultAdapter;
import result.ResultItem;
import qrcodereader.barcodescanner.scan.qrscanner.page.setting.FeedbackActivity;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;
import scan.result.ScanResultHandlers;
import action.ResultAction;
import app.billing.ResultActions;
import qrcodereader.barcodescanner.scan.qrscanner.qrcode.result.event.PromptEvent;
import qrcodereader.barcodescanner.scan.qrscanner.qrcode.result.event.ScanEventPublisher;
import app.billing.StringUtils;
import app.billing.BarcodeUtils;
import qrcodereader.barcodescanner.scan.qrscanner.util.CustomToast;
import links.AppInstaller;
import qrcodereader.barcodescanner.scan.qrscanner.util.QrEncoder;
import qrcodereader.barcodescanner.scan.qrscanner.util.log.ErrorLogger;
import qrcodereader.barcodescanner.scan.qrscanner.util.event.LoadingEvent;
import qrcodereader.barcodescanner.scan.qrscanner.util.event.MoreInfoEvent;
import qrcodereader.barcodescanner.scan.qrscanner.util.rate.RatePromptAdapter;
import qrcodereader.barcodescanner.scan.qrscanner.util.rate.RatePromptHelper;
import qrcodereader.barcodescanner.scan.qrscanner.util.rate.RatePromptListener;

/**
 * 扫码结果页：展示扫码结果，提供复制、搜索与购物等选项。
 */
public class ScanResult2Activity extends BaseActivity implements ResultAdapter.ResultListener {

    private ImageView backButton;
    private ImageView rateButton;
    private ImageView shareButton;
    private NestedScrollView contentScrollView;
    private RecyclerView contentList;
    private ScanResultAdapter resultAdapter;
    /**
     * Raw text of a product scan. It is set in setupContent only on the product path, is used as
     * the lookup key, and is copied into every item the create*Item helpers build.
     */
    private String productNumber;
    /**
     * First item handed to the product adapter: the empty item while a lookup is pending,
     * otherwise the default item.
     */
    private ResultItem adapterData;
    /**
     * Set only by applyProduct when the lookup returns a non-null product. The product item's
     * click opens this product's detail URL.
     */
    private AmazonModel selectedProduct;
    /**
     * Display text of the scan, passed to the plain list adapter on the non-product path.
     */
    private String displayText;
    /**
     * Shown in iv_qrcode and saved as feedback_image.jpg whenever a feedback page opens. It is
     * recycled and cleared in onDestroy.
     */
    private Bitmap qrBitmap;
    /**
     * Stays null when neither the holder nor the intent supplies a scan. In that case initData
     * closes the page and initViews does nothing.
     */
    private ScanCode scanResult;
    private TextView feedbackText;
    /**
     * Read from the holder, or from the intent extra "ei_rf" with a default of -1. Values 1 and 2
     * enable history saving, logging and the non-embedded rating check. Value 3 makes loadQrImage
     * regenerate the image from the text.
     */
    private int scanSource;
    /**
     * Built once in initData. Almost every handler reads the parsed category, items or actions
     * from it.
     */
    private ResultHandler resultHandler;
    /**
     * Once true, showExitDialogIfNeeded returns false, so the rating dialog is never shown after
     * the feedback entry was used.
     */
    private boolean feedbackClicked = false;
    /**
     * Limits the rating dialog to one showing per page instance. It is set before the dialog
     * opens.
     */
    private boolean dialogShown = false;
    /**
     * Starts as the scroll view's hit rect and is then reused as the output rectangle of
     * getLocalVisibleRect, which overwrites it on each check.
     */
    private Rect hitRect;
    /**
     * The first option icon. Whether it is visible on screen decides whether the ellipsis bar
     * shows.
     */
    private View optionOneView;
    private View rootLayout;
    private View moreLayout;
    private View ellipsisLessView;
    /**
     * Set when the follow-up rate prompt reports a store rating. It skips the interstitial on
     * close.
     */
    private boolean ratedOnStore = false;
    /**
     * Set when the rating dialog opens, so the finish calls that follow it skip the exit-ad
     * branch. finish clears it after that branch is passed.
     */
    private boolean suppressExitCheck = false;
    private final AdBannerManager adManager = AdBannerManager.getInstance();

    /** The other version checked here that its helpers were set up; the live ones need no setup. */
    private void ensureInit() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_result_2;
    }

    @Override
    protected void initData() {
        // Registration happens before the missing-scan check, so the unconditional unregister in
        // onDestroy always has a matching register, even when the page closes at once.
        EventBus.getDefault().register(this);
        // Must run first: every later step depends on scanResult and scanSource.
        readIntentData();
        if (scanResult == null) {
            ErrorLogger.logFetchEvent(this, "Result获取失败 From=" + scanSource);
            // Closed past the overridden finish(): its rating and exit-ad dialogs need a set-up page.
            super.finish();
        } else {
            displayText = scanResult.getDisplayText();
            ensureInit();
            ErrorLogger.logPageShown(this, "扫描结果页展示");
            // Clears the rate-prompted preference each time a result page opens. onLikeClick sets
            // it again when the like prompt is shown.
            AppUtils.prefs(this).setRatePrompted(false);
            // Views are bound before the listeners and before the hit rect is read, since both use
            // the bound fields.
            bindViews();
            bindClickListeners();
            hitRect = new Rect();
            contentScrollView.getHitRect(hitRect);
            // The handler is built with the current country code and search engine. Its actions
            // and items therefore depend on these settings.
            HandlerConfig config = new HandlerConfig();
            config.setCountryCode(AppConfig.getCountryCode());
            config.setSearchEngine(ResultActions.getSearchEngine());
            resultHandler = ScanResultHandlers.create(this, scanResult, config);
            // Only sources 1 and 2 save history, post the loading event, publish the scan, bump
            // the counters and log the category events.
            if (scanSource == 1 || scanSource == 2) {
                saveScanRecord();
                EventBus.getDefault().post(new LoadingEvent(1));
                ScanEventPublisher.publish(resultHandler.getParsedResult(), this);
                ensureInit();
                AppUtils.recordScan(this);
                ensureInit();
                // Increments the stored scan count by one. A count of 4 becomes 5.
                AppUtils.setScanCount(this, AppUtils.getScanCount() + 1);
                AppUtils.setResultShown(true);
                ensureInit();
                ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "类型-" + scanResult.getFormat().name());
                // Categories are compared by enum name string, so only a type named exactly "URI"
                // or "PRODUCT" takes these branches.
                if ("URI".equals(resultHandler.getParsedResult().getType().name())) {
                    // String.valueOf always returns a non-null string, so this check only skips an
                    // empty raw result.
                    String value = String.valueOf(resultHandler.getRawResult());
                    if (!TextUtils.isEmpty(value)) {
                        ensureInit();
                        ErrorLogger.logUriEvent(this, value);
                    }
                }
                if ("PRODUCT".equals(resultHandler.getParsedResult().getType().name())) {
                    ensureInit();
                    ErrorLogger.logProductEvent(this, scanResult.getText());
                }
            }
        }
    }

    @Override
    protected void initViews() {
        // Skips everything when no scan was found, which is the case where initData already closed
        // the page.
        if (scanResult != null) {
            ImageView typeIcon = findViewById(R.id.iv_type);
            TextView typeLabel = findViewById(R.id.tv_type_name);
            // AZTEC and DATA_MATRIX share the matrix icon and PDF_417 has its own. Both branches
            // label the page with the raw format name. Every other format takes its icon and label
            // from the parsed category combined with the format.
            switch (scanResult.getFormat()) {
                case AZTEC:
                case DATA_MATRIX:
                    typeIcon.setImageResource(DrawableIds.matrixIcon);
                    typeLabel.setText(scanResult.getFormat().name());
                    break;
                case PDF_417:
                    typeIcon.setImageResource(DrawableIds.pdf417Icon);
                    typeLabel.setText(scanResult.getFormat().name());
                    break;
                default:
                    int icon = BarcodeUtils.getTypeIconRes(resultHandler.getParsedResult().getType(), scanResult.getFormat());
                    typeIcon.setImageResource(icon);
                    // Only the two padded icons get 2 dp of padding on every side. At a display
                    // density of 3.0, applyDimension yields 6.0, so the padding is 6 px.
                    if (icon == DrawableIds.paddedIcon || icon == DrawableIds.paddedIconAlt) {
                        int dp2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
                        typeIcon.setPadding(dp2, dp2, dp2, dp2);
                    }
                    typeLabel.setText(BarcodeUtils.getTypeLabelRes(resultHandler.getParsedResult().getType(), scanResult.getFormat()));
            }
            // Content is set up before the height pass. refreshContentHeight posts its work so
            // that it measures after layout.
            setupContent();
            refreshContentHeight();
            // Copies the formatted items at once when auto-copy is on. This is skipped when the
            // holder's source type is 3.
            if (AppUtils.prefs(this).isAutoCopyEnabled() && ExitExtra.getInstance().getSourceType() != 3) {
                copyToClipboard(resultHandler.formatText(resultHandler.getItems()));
            }
            ellipsisLessView.isShown();
            // Each scroll re-checks whether the first option icon is visible and toggles the
            // ellipsis bar to match.
            contentScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    onContentScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
            loadQrImage();
        }
    }

    private void bindViews() {
        backButton = findViewById(R.id.iv_back);
        rateButton = findViewById(R.id.iv_rate);
        shareButton = findViewById(R.id.iv_share);
        feedbackText = findViewById(R.id.tv_feedback);
        contentScrollView = findViewById(R.id.nsv_root);
        optionOneView = findViewById(R.id.iv_result_option_1);
        contentList = findViewById(R.id.rcv_content);
        rootLayout = findViewById(R.id.cl_root);
        moreLayout = findViewById(R.id.cl_more);
        ellipsisLessView = findViewById(R.id.ll_ellipsis_less);
    }

    private void bindClickListeners() {
        // Marks feedbackClicked so the exit rating dialog is skipped later. It then saves the
        // current bitmap and opens the feedback page. The content URI points at feedback_image.jpg
        // under the app files directory, the same name passed to ImageStore.save. Any failure is
        // only logged.
        feedbackText.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                try {
                    feedbackClicked = true;
                    ensureInit();
                    ErrorLogger.logEntryClick(ScanResult2Activity.this, "入口点击数");
                    ensureInit();
                    AppUtils.setScanFeedbackShown(ScanResult2Activity.this, true);
                    ImageStore.save(ScanResult2Activity.this, qrBitmap, "feedback_image.jpg");
                    FeedbackActivity.start(ScanResult2Activity.this, FeedbackActivity.Source.RESULT_BUTTON,
                            FileProvider.getUriForFile(BaseApplication.appContext, AppFileProvider.getAuthorityName(),
                                    new File(BaseApplication.appContext.getFilesDir().toString() + "/feedback_image.jpg")));
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        });
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Goes through the overridden finish, so a rating or exit-ad dialog may appear
                // instead of closing.
                finish();
                ensureInit();
                ErrorLogger.logBackClick(ScanResult2Activity.this, "Result页面点击 返回");
            }
        });
        shareButton.setOnClickListener(v -> onShareClick(v));
        moreLayout.setOnClickListener(v -> onMoreClick(v));
        ellipsisLessView.setOnClickListener(v -> onEllipsisLessClick(v));
    }

    @Override
    public void finish() {
        // A shown rating dialog takes over closing. Its dismissal paths call finish again, and by
        // then dialogShown makes this check return false.
        if (showExitDialogIfNeeded()) {
            return;
        }
        ensureInit();
        // The exit-ad dialog appears only when all of these hold: launch count is 0, the exit ad
        // is allowed, the named package is not installed, and the rating dialog has not just run.
        // The dialog's callback calls finish again.
        if (AppUtils.prefs(this).getLaunchCount() == 0 && AppUtils.shouldShowExitAd() && !AppInstaller.hasPackage(this, "pdf.scanner.scannerapp.free.pdfscanner") && !suppressExitCheck) {
            try {
                ExitAdDialog.newInstance(() -> finish())
                        .show(getSupportFragmentManager());
                AppUtils.markExitAdShown(this);
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
            return;
        }
        // Cleared after the exit-ad check, so the suppression applies only to closes that follow
        // the rating dialog.
        suppressExitCheck = false;
        // The interstitial is requested only on launch count 0 and when no store rating came from
        // the dialog. The page closes after this in every case.
        if (AppUtils.prefs(this).getLaunchCount() == 0 && !ratedOnStore) {
            InterstitialAds.showInterstitial(this, new DialogCallback() {
            });
        }
        super.finish();
    }

    /**
     * Returns true only when it actually opened the rating dialog. An exception while opening
     * falls through to false, so the page closes normally.
     */
    private boolean showExitDialogIfNeeded() {
        // Nothing is shown after the feedback entry was used or after the dialog has already
        // appeared once.
        if (feedbackClicked || dialogShown) {
            return false;
        }
        // No network means no prompt.
        if (!AppUtils.isNetworkAvailable(this)) {
            return false;
        }
        if (AppUtils.isEmbeddedChannel()) {
            // In the embedded channel, the dialog needs Android P or newer, or a device that is
            // not blocked. The app must also be unrated, and AppUtils.shouldPromptRating must
            // agree.
            if (AppUtils.getSdkVersion() >= Build.VERSION_CODES.P || !AppUtils.isBlockedDevice()) {
                if (!AppUtils.prefs(this).isRated() && AppUtils.shouldPromptRating()) {
                    try {
                        AppUtils.recordScanFeedbackShown(this);
                        dialogShown = true;
                        showRatingDialog();
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
            return false;
        } else {
            // Outside the embedded channel, the dialog needs no earlier scan prompt and a source
            // of 1 or 2.
            if (!AppUtils.hasScanPrompted() && (scanSource == 1 || scanSource == 2)) {
                try {
                    dialogShown = true;
                    showRatingDialog();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    private void showRatingDialog() {
        ensureInit();
        ensureInit();
        AppUtils.setScanFeedbackShown(this, true);
        ensureInit();
        ErrorLogger.logDialogEvent(this, "弹窗展示数");
        // A one-element array lets the anonymous callbacks change the flag. It starts true, so a
        // plain dismissal closes the page. Each button path that opens a follow-up screen clears
        // it first.
        final boolean[] shouldFinish = {true};
        // Makes the finish calls that follow this dialog skip the exit-ad branch.
        suppressExitCheck = true;
        TwoButtonDialogs.showTwoButtonDialog(this, getColor(ColorIds.dialogTint), false, new DialogCallback() {
            @Override
            public void onDismiss() {
                // Closes the page only while no button handler has cleared the flag.
                if (shouldFinish[0]) {
                    finish();
                }
            }

            @Override
            public void onNegative() {
                ensureInit();
                ErrorLogger.logDialogEvent(ScanResult2Activity.this, "选择well");
                // These early returns leave shouldFinish true. This happens when the star value is
                // -1, when feedback was already sent, or when rating is blocked.
                if (AppUtils.getRatingStars() == -1) {
                    return;
                }
                ensureInit();
                if (AppUtils.prefs(ScanResult2Activity.this).isFeedbackSent() || AppUtils.isRatingBlocked()) {
                    return;
                }
                // From here the rate prompt decides when the page closes, so the dialog's own
                // dismissal no longer does.
                shouldFinish[0] = false;
                final boolean[] sent = {false};
                ensureInit();
                RatePromptHelper.show(ScanResult2Activity.this, new RatePromptListener() {
                    @Override
                    public void onRatingShown() {
                        ensureInit();
                        ErrorLogger.logDialogEvent(ScanResult2Activity.this, "选择well_出评分弹窗数");
                    }

                    @Override
                    public void onFeedback() {
                        try {
                            // Set before the feedback page starts, so the prompt's dismiss and
                            // hidden callbacks do not close the page after feedback was chosen.
                            sent[0] = true;
                            ImageStore.save(ScanResult2Activity.this, qrBitmap, "feedback_image.jpg");
                            FeedbackActivity.start(ScanResult2Activity.this, FeedbackActivity.Source.RESULT_PROMPT,
                                    FileProvider.getUriForFile(BaseApplication.appContext, AppFileProvider.getAuthorityName(),
                                            new File(BaseApplication.appContext.getFilesDir().toString() + "/feedback_image.jpg")));
                        } catch (Exception e) {
                            ErrorLogger.logException(e);
                        }
                    }

                    @Override
                    public void onRated() {
                        // Remembered so that finish skips the interstitial.
                        ratedOnStore = true;
                        ensureInit();
                        ErrorLogger.logDialogEvent(ScanResult2Activity.this, "选择well_去GP打5星数");
                    }

                    @Override
                    public void onDismiss() {
                        // Closes the page unless feedback was chosen.
                        if (!sent[0]) {
                            finish();
                        }
                    }

                    @Override
                    public void onHidden() {
                        if (!sent[0]) {
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onPositive() {
                try {
                    // Cleared first so the dismissal does not close the page while the feedback
                    // page opens.
                    shouldFinish[0] = false;
                    ensureInit();
                    ErrorLogger.logDialogEvent(ScanResult2Activity.this, "选择Not so satisfied");
                    ImageStore.save(ScanResult2Activity.this, qrBitmap, "feedback_image.jpg");
                    FeedbackActivity.start(ScanResult2Activity.this, FeedbackActivity.Source.RESULT_PROMPT,
                            FileProvider.getUriForFile(BaseApplication.appContext, AppFileProvider.getAuthorityName(),
                                    new File(BaseApplication.appContext.getFilesDir().toString() + "/feedback_image.jpg")));
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles request 1102 or result 1103. A true key_show_thanks_dialog extra shows a simple
        // dialog, and dismissing it closes the page only for result 1103. Every other result goes
        // to the superclass.
        if (requestCode == 1102 || resultCode == 1103) {
            if (data != null && data.getBooleanExtra("key_show_thanks_dialog", false)) {
                SimpleDialogs.showSimpleDialog(this, getColor(ColorIds.dialogTint), false, new DialogCallback() {
                    @Override
                    public void onDismissed() {
                        if (resultCode == 1103) {
                            finish();
                        }
                    }
                });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Saves one history entry with the format, the normalized type, the full text, a
     * category-specific share text and an empty extra field.
     */
    private void saveScanRecord() {
        if (scanResult != null) {
            String share;
            switch (resultHandler.getParsedResult().getType()) {
                case SPOTIFY:
                    // SPOTIFY keeps everything after the first 15 characters. A 20-character text
                    // leaves its last 5.
                    share = scanResult.getText().substring(15);
                    break;
                case FACEBOOK:
                    share = StringUtils.stripFacebookPrefix(scanResult.getText());
                    break;
                case INSTAGRAM:
                    share = StringUtils.stripInstagramPrefix(scanResult.getText());
                    break;
                case TWITTER:
                    share = StringUtils.stripTwitterPrefix(scanResult.getText());
                    break;
                case YOUTUBE:
                    share = scanResult.getText();
                    break;
                case VIBER:
                    share = StringUtils.stripViberPrefix(scanResult.getText());
                    break;
                case WHATSAPP:
                    share = StringUtils.stripWhatsappPrefix(scanResult.getText());
                    break;
                case PAYPAL:
                    share = scanResult.getText();
                    break;
                default:
                    // Categories without a rule use the handler's raw result string.
                    share = resultHandler.getRawResult().toString();
                    break;
            }
            HistoryEntry record = new HistoryEntry(scanResult.getFormat(), BarcodeUtils.normalizeType(resultHandler.getParsedResult().getType()), scanResult.getText(), share, "");
            ensureInit();
            CreateHistoryRepository.getInstance(this).save(record);
        }
    }

    private void readIntentData() {
        // The shared holder is tried first. The intent is read only when the holder has no scan.
        scanResult = ExitExtra.getInstance().getScanCode();
        scanSource = ExitExtra.getInstance().getSourceType();
        if (scanResult != null) {
            ErrorLogger.logFetchEvent(this, "Result获取成功-1");
        }
        if (scanResult == null) {
            String scanData = getIntent().getStringExtra("es_rj");
            if (!TextUtils.isEmpty(scanData)) {
                // The intent carries the scan as JSON in "es_rj". An empty or missing value leaves
                // scanResult null.
                scanResult = ScanCode.fromJson(scanData);
            }
            // Overwrites scanSource from the intent whenever the holder had no scan, falling back
            // to -1.
            scanSource = getIntent().getIntExtra("ei_rf", -1);
            if (scanResult != null) {
                ErrorLogger.logFetchEvent(this, "Result获取成功-2");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes back presses through the overridden finish so the rating and exit-ad checks
        // apply.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters unconditionally to match the unconditional register in initData.
        EventBus.getDefault().unregister(this);
        // Runs only when a bitmap was loaded. Recycling, clearing the field and deleting the
        // stored scan image all sit in one try, and a failure is logged.
        if (qrBitmap != null) {
            try {
                qrBitmap.recycle();
                qrBitmap = null;
                ensureInit();
                ImageStore.delete(this, "bitmap_scan.jpg");
            } catch (Exception e) {
                ErrorLogger.logException(e);
            }
        }
        // The banner is destroyed unless the app is ad-free.
        if (!AppConfig.isAdFree() && adManager != null) {
            adManager.destroy(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PromptEvent event) {
        try {
            // The single-button dialog appears only once, because the shown flag is saved right
            // after it.
            if (!AppUtils.prefs(this).isPromptShown()) {
                SingleButtonDialogs.showSingleButtonDialog(this, null, getColor(ColorIds.dialogTint), false);
                AppUtils.prefs(this).setPromptShown(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(MoreInfoEvent event) {
        // Shows the message and stores a second history entry that carries it in the extra field.
        // This entry is saved whatever the scan source is.
        TextView infoText = findViewById(R.id.tv_more_info);
        infoText.setText(event.message);
        infoText.setVisibility(View.VISIBLE);
        ensureInit();
        ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "获取到更多信息");
        String share;
        // Uses the same share-text rules as saveScanRecord. Both switches must change together, or
        // the two entries for one scan will differ.
        switch (resultHandler.getParsedResult().getType()) {
            case VIBER:
                share = StringUtils.stripViberPrefix(scanResult.getText());
                break;
            case TWITTER:
                share = StringUtils.stripTwitterPrefix(scanResult.getText());
                break;
            case FACEBOOK:
                share = StringUtils.stripFacebookPrefix(scanResult.getText());
                break;
            case INSTAGRAM:
                share = StringUtils.stripInstagramPrefix(scanResult.getText());
                break;
            case WHATSAPP:
                share = StringUtils.stripWhatsappPrefix(scanResult.getText());
                break;
            case PAYPAL:
            case YOUTUBE:
                share = scanResult.getText();
                break;
            case SPOTIFY:
                share = scanResult.getText().substring(15);
                break;
            default:
                share = resultHandler.getRawResult().toString();
                break;
        }
        HistoryEntry record = new HistoryEntry(scanResult.getFormat(), BarcodeUtils.normalizeType(resultHandler.getParsedResult().getType()), scanResult.getText(), share, event.message);
        ensureInit();
        CreateHistoryRepository.getInstance(this).save(record);
    }

    @Override
    protected void onResume() {
        // The bottom banner is shown or loaded when AppUtils.isAdEnabled returns false. This
        // happens before super.onResume.
        if (!AppUtils.isAdEnabled() && adManager != null) {
            adManager.showOrLoad(this, (LinearLayout) findViewById(R.id.layout_bottom_ad));
        }
        super.onResume();
        // rateButton can be null when initData closed the page before bindViews, hence the null
        // checks.
        if (!AppConfig.isRateUsEnabled()) {
            if (rateButton != null) {
                rateButton.setVisibility(View.INVISIBLE);
            }
        } else {
            ensureInit();
            // The like button shows only when the rate helper is ready and no feedback was sent.
            // The early return keeps the code below from hiding it again.
            if (RatePromptHelper.isReady(this) && !AppUtils.prefs(this).isFeedbackSent() && rateButton != null) {
                ErrorLogger.logLikeEvent(this, "有点赞_结果页展示数");
                rateButton.setVisibility(View.VISIBLE);
                rateButton.setOnClickListener(v -> onLikeClick(v));
                return;
            }
            if (rateButton != null) {
                rateButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called by the plain list adapter. It performs the first action, and only when the handler
     * has at least one.
     */
    @Override
    public void onAction() {
        if (resultHandler != null && resultHandler.getActions().length > 0) {
            resultHandler.performAction(resultHandler.getActions()[0]);
            ensureInit();
            ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "直接点击链接");
        }
    }

    private void onContentScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // getLocalVisibleRect returns false when the first option icon is entirely off screen. The
        // ellipsis bar is visible exactly in that case.
        if (optionOneView.getLocalVisibleRect(hitRect)) {
            ellipsisLessView.setVisibility(View.GONE);
        } else {
            ellipsisLessView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each option handler below runs inside a try and logs failures instead of letting them escape
     * the click.
     */
    private void onWebSearchClick(View v) {
        try {
            resultHandler.performAction(ResultAction.WEB_SEARCH);
            ensureInit();
            ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "选项点击-GoogleSearch");
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void onCopyClick(View v) {
        try {
            copyToClipboard(resultHandler.formatText(resultHandler.getItems()));
            ensureInit();
            ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "选项点击-Copy");
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Opens the product's detail URL through the handler.
     */
    private void onAmazonShoppingClick(AmazonModel link, View v) {
        try {
            resultHandler.openUrl(link.getDetailPageUrl());
            ensureInit();
            ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "选项点击-AmazonShopping");
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void onLikeClick(View v) {
        ErrorLogger.logLikeEvent(this, "有点赞_入口点击数");
        ensureInit();
        // Opens the rate prompt from the like button. Hiding the prompt also hides the button. The
        // other callbacks log the event or pass the listener to RatePromptAdapter.
        RatePromptHelper.show(this, new RatePromptListener() {
            @Override
            public void onRatingShown() {
                RatePromptAdapter.onRatingShown(this);
            }

            @Override
            public void onFeedback() {
                try {
                    ImageStore.save(ScanResult2Activity.this, qrBitmap, "feedback_image.jpg");
                    FeedbackActivity.start(ScanResult2Activity.this, FeedbackActivity.Source.RESULT_BUTTON,
                            FileProvider.getUriForFile(BaseApplication.appContext, AppFileProvider.getAuthorityName(),
                                    new File(BaseApplication.appContext.getFilesDir().toString() + "/feedback_image.jpg")));
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
            }

            @Override
            public void onRated() {
                ensureInit();
                ErrorLogger.logLikeEvent(ScanResult2Activity.this, "去GP打5星数");
            }

            @Override
            public void onDismiss() {
                RatePromptAdapter.onDismiss(this);
            }

            @Override
            public void onHidden() {
                rateButton.setVisibility(View.GONE);
            }
        });
        // Set right after the prompt is requested. initData clears it again on the next result
        // page.
        AppUtils.prefs(this).setRatePrompted(true);
    }

    private void onAmazonShoppingJpClick(AmazonModel link, View v) {
        try {
            resultHandler.openUrl(link.getDetailPageUrl());
            ensureInit();
            ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "选项点击-AmazonShopping");
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void onRakutenClick(View v) {
        try {
            resultHandler.performAction(ResultAction.PRODUCT_SEARCH);
            ensureInit();
            ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "选项点击-楽天");
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void onYahooClick(View v) {
        try {
            resultHandler.performAction(ResultAction.PRODUCT_SEARCH);
            ensureInit();
            // Logs the name of the first action, whatever option was tapped.
            ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "选项点击-" + resultHandler.getActions()[0].name());
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void onJpCopyClick(View v) {
        try {
            copyToClipboard(resultHandler.formatText(resultHandler.getItems()));
            ensureInit();
            ErrorLogger.logResultEvent(this, resultHandler.getParsedResult().getType().name(), "选项点击-Copy");
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * labels holds the action names, with the last one replaced by "Copy". The Copy label is
     * checked first, so the last slot copies text instead of running its action. Every other index
     * maps straight to the action array.
     */
    private void onOptionClick(ArrayList labels, int index, View v) {
        try {
            if ("Copy".equals(labels.get(index))) {
                copyToClipboard(resultHandler.formatText(resultHandler.getItems()));
            } else {
                resultHandler.performAction(resultHandler.getActions()[index]);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private void copyToClipboard(String text) {
        TextListener.copyText(this, text);
        ensureInit();
        // The toast sits at the top, offset 120 dp downward after DimenUtil converts it to pixels.
        CustomToast toast = CustomToast.make(this, R.layout.layout_wifi_toast, getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT);
        ensureInit();
        toast.setGravity(Gravity.TOP, 0, DimenUtil.dpToPx(this, 120));
        toast.show();
    }

    private void onEllipsisLessClick(View v) {
        hideEllipsis();
    }

    /**
     * Lifts the height cap by giving the list WRAP_CONTENT and hides the more bar. The ellipsis
     * check waits 200 ms so that it measures after the relayout.
     */
    private void collapseResultContent() {
        moreLayout.setVisibility(View.GONE);
        contentList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentList.requestLayout();
        optionOneView.postDelayed(() -> updateEllipsisVisibility(), 200L);
    }

    private void onMoreClick(View v) {
        collapseResultContent();
    }

    /**
     * Hides the ellipsis bar and re-applies the height cap from the current layout.
     */
    private void hideEllipsis() {
        ellipsisLessView.setVisibility(View.GONE);
        refreshContentHeight();
    }

    private void onShareClick(View v) {
        resultHandler.performAction(ResultAction.SHARE);
    }

    private void updateEllipsisVisibility() {
        if (optionOneView.getLocalVisibleRect(hitRect)) {
            ellipsisLessView.setVisibility(View.GONE);
        } else {
            ellipsisLessView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshContentHeight() {
        // Posted so the heights are read after the pending layout pass. Before that they can still
        // be 0.
        contentScrollView.post(() -> adjustContentHeight());
    }

    private void adjustContentHeight() {
        // offset is the root height minus the scroll view and top bar heights, meaning the space
        // the list is shortened by. Example at density 3.0 with a 66 px dp_22: root 2000, scroll
        // 1500 and bar 200 give 300. That exceeds 90 px (30 dp), so it becomes 366.
        int offset = rootLayout.getHeight() - contentScrollView.getHeight() - findViewById(R.id.ll_top_bar).getHeight();
        ensureInit();
        if (offset > DimenUtil.dpToPx(this, 30)) {
            offset += (int) getResources().getDimension(R.dimen.dp_22);
        }
        // Offsets of zero or less, and offsets up to 20 dp, leave the list untouched and the more
        // bar hidden.
        if (offset <= 0) {
            return;
        }
        ensureInit();
        if (offset <= DimenUtil.dpToPx(this, 20)) {
            return;
        }
        moreLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = contentList.getLayoutParams();
        // The list is shortened by the offset but never below 100 dp. A 1000 px list with offset
        // 366 becomes 634 px. At density 3.0, a result under 300 px is raised to 300 px.
        params.height = contentList.getHeight() - offset;
        ensureInit();
        if (params.height < DimenUtil.dpToPx(this, 100)) {
            ensureInit();
            params.height = DimenUtil.dpToPx(this, 100);
        }
        contentList.requestLayout();
    }

    private ResultItem createProductItem(AmazonModel link) {
        // Kind 2 carries the found product along with the number and scan.
        return new ResultItem(2, productNumber, scanResult, link);
    }

    private ResultItem createDefaultItem() {
        // Kind 1 is the item without a product.
        return new ResultItem(1, productNumber, scanResult);
    }

    private ResultItem createEmptyItem() {
        // Kind 0 has an empty number and no product. It stands in while the lookup runs.
        return new ResultItem(0, "", scanResult, null);
    }

    private void loadProductInBackground() {
        // Runs the lookup off the main thread. Both callbacks return to the UI thread with
        // runOnUiThread before they touch the adapter or the option views.
        new Thread(() -> loadProductInfo()).start();
    }

    private void loadProductInfo() {
        ensureInit();
        AmazonNet.search(this, productNumber, new SearchListener() {
            @Override
            public void onSuccess(AmazonModel link) {
                runOnUiThread(() -> applyProduct(link));
            }

            @Override
            public void onError() {
                runOnUiThread(() -> applyDefault());
            }

            private void applyProduct(AmazonModel link) {
                // A successful call with a null product falls back to the default item and the
                // action-based options.
                if (link != null) {
                    resultAdapter.setData(createProductItem(link));
                    populateOptions(link);
                    selectedProduct = link;
                } else {
                    resultAdapter.setData(createDefaultItem());
                    populateOptions(null);
                }
                resultAdapter.notifyDataSetChanged();
            }

            private void applyDefault() {
                resultAdapter.setData(createDefaultItem());
                resultAdapter.notifyDataSetChanged();
                populateOptions(null);
            }
        });
    }

    private void populateOptions(AmazonModel link) {
        // Five slots, each a card, an icon and a label, are collected in matching order so that
        // one index addresses all three.
        List cards = new ArrayList(5);
        cards.add(findViewById(R.id.cv_result_option_1));
        cards.add(findViewById(R.id.cv_result_option_2));
        cards.add(findViewById(R.id.cv_result_option_3));
        cards.add(findViewById(R.id.cv_result_option_4));
        cards.add(findViewById(R.id.cv_result_option_5));

        List icons = new ArrayList(5);
        icons.add(findViewById(R.id.iv_result_option_1));
        icons.add(findViewById(R.id.iv_result_option_2));
        icons.add(findViewById(R.id.iv_result_option_3));
        icons.add(findViewById(R.id.iv_result_option_4));
        icons.add(findViewById(R.id.iv_result_option_5));

        List labels = new ArrayList(5);
        labels.add(findViewById(R.id.tv_result_option_1));
        labels.add(findViewById(R.id.tv_result_option_2));
        labels.add(findViewById(R.id.tv_result_option_3));
        labels.add(findViewById(R.id.tv_result_option_4));
        labels.add(findViewById(R.id.tv_result_option_5));

        ArrayList iconRes = new ArrayList();
        ArrayList textRes = new ArrayList();
        ArrayList labelStrings = new ArrayList();

        // Three parallel lists, index for index: icon, label resource and enum name of each
        // handler action.
        for (int i = 0; i < resultHandler.getActions().length; ++i) {
            iconRes.add(resultHandler.getActions()[i].getIconRes());
            textRes.add(resultHandler.getActions()[i].getLabelRes());
            labelStrings.add(resultHandler.getActions()[i].name());
        }

        // A found product replaces the action-based options with a fixed set. The cards are made
        // visible again because the earlier populateOptions(null) from setupContent may have
        // hidden them.
        if (link != null) {
            ((View) cards.get(0)).setVisibility(View.VISIBLE);
            ((View) cards.get(1)).setVisibility(View.VISIBLE);
            ((View) cards.get(2)).setVisibility(View.VISIBLE);
            // For country code JP, four slots show: product search, shopping, a second product
            // search and copy. Other countries get three: web search, shopping and copy. The fifth
            // card is always hidden.
            if (AppConfig.getCountryCode().equals("JP")) {
                ((View) cards.get(3)).setVisibility(View.VISIBLE);
                ((ImageView) icons.get(0)).setImageResource(R.drawable.svg_result_yahoo_24);
                ((TextView) labels.get(0)).setText(R.string.yahoo);
                ((ImageView) icons.get(0)).setOnClickListener(v -> onYahooClick(v));

                ((ImageView) icons.get(1)).setImageResource(R.drawable.svg_result_amazon_24);
                ((TextView) labels.get(1)).setText(getString(R.string.amazon_shopping));
                ((ImageView) icons.get(1)).setOnClickListener(v -> onAmazonShoppingJpClick(link, v));

                ((ImageView) icons.get(2)).setImageResource(R.drawable.svg_result_rakuten_24);
                ((TextView) labels.get(2)).setText(getString(R.string.rakuten));
                ((ImageView) icons.get(2)).setOnClickListener(v -> onRakutenClick(v));

                ((ImageView) icons.get(3)).setImageResource(R.drawable.svg_result_copy_24);
                ((TextView) labels.get(3)).setText(R.string.copy);
                ((ImageView) icons.get(3)).setOnClickListener(v -> onJpCopyClick(v));
            } else {
                ((ImageView) icons.get(0)).setImageResource(R.drawable.svg_result_search_24);
                ((TextView) labels.get(0)).setText(R.string.web_search);
                ((ImageView) icons.get(0)).setOnClickListener(v -> onWebSearchClick(v));

                ((ImageView) icons.get(1)).setImageResource(R.drawable.svg_result_amazon_24);
                ((TextView) labels.get(1)).setText(getString(R.string.amazon_shopping));
                ((ImageView) icons.get(1)).setOnClickListener(v -> onAmazonShoppingClick(link, v));

                ((ImageView) icons.get(2)).setImageResource(R.drawable.svg_result_copy_24);
                ((TextView) labels.get(2)).setText(R.string.copy);
                ((ImageView) icons.get(2)).setOnClickListener(v -> onCopyClick(v));

                ((View) cards.get(3)).setVisibility(View.GONE);
            }
            ((View) cards.get(4)).setVisibility(View.GONE);
        } else {
            for (int i = 0; i < iconRes.size(); ++i) {
                iconRes.set(i, iconRes.get(i));
            }
            // 最后一个选项替换为“复制”
            for (int i = 0; i < resultHandler.getActions().length; ++i) {
                iconRes.set(iconRes.size() - 1, R.drawable.svg_result_copy_24);
                textRes.set(iconRes.size() - 1, R.string.copy);
                labelStrings.set(iconRes.size() - 1, "Copy");
            }
            // Slots past the number of actions are hidden. With 3 actions, slots 1 to 3 show and
            // slot 3 is Copy, while slots 4 and 5 are gone. With no actions, the replacement loop
            // does not run and all five are hidden.
            for (int i = 0; i < icons.size(); ++i) {
                if (i >= textRes.size()) {
                    ((View) cards.get(i)).setVisibility(View.GONE);
                } else {
                    ((ImageView) icons.get(i)).setImageResource((Integer) iconRes.get(i));
                    ((TextView) labels.get(i)).setText((Integer) textRes.get(i));
                    // A per-iteration copy of i, because the lambda needs an effectively final
                    // index.
                    int index = i;
                    ((ImageView) icons.get(i)).setOnClickListener(v -> onOptionClick(labelStrings, index, v));
                }
            }
        }
    }

    private void loadQrImage() {
        try {
            // Source 3 regenerates the image from the text. Every other source decodes the stored
            // scan image. A failure is logged and leaves the image view unset.
            if (scanSource == 3) {
                qrBitmap = generateQrBitmap();
            } else {
                qrBitmap = BitmapFactory.decodeFile(ImageStore.load(this, "bitmap_scan.jpg"));
            }
            ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(qrBitmap);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    private Bitmap generateQrBitmap() {
        ensureInit();
        // dim is the dp_260 dimension in pixels and serves as the base size for every format.
        int dim = (int) getResources().getDimension(R.dimen.dp_260);
        Bitmap bitmap = null;
        try {
            if (!BarcodeUtils.isOneDimensional(scanResult.getFormat())) {
                // QR codes are encoded at dim × dim. Other two-dimensional formats are encoded
                // with a margin hint of "0" and then passed through scaleBitmap with 100.
                if (scanResult.getFormat() == BarcodeFormat.QR_CODE) {
                    bitmap = QrEncoder.encode(scanResult.getText(), dim, dim, scanResult.getFormat());
                } else {
                    HashMap hints = new HashMap();
                    hints.put(EncodeHintType.MARGIN, "0");
                    bitmap = QrEncoder.scaleBitmap(QrEncoder.encodeWithHints(scanResult.getText(), dim, dim, scanResult.getFormat(), hints), 100);
                }
            } else {
                // One-dimensional codes are a third as tall as they are wide. With a 780 px dim,
                // the code is encoded at 780 × 260 and then scaled.
                bitmap = QrEncoder.encode(scanResult.getText(), dim, dim / 3, scanResult.getFormat());
                bitmap = QrEncoder.scaleBitmap(bitmap, 100);
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
        return bitmap;
    }

    private void setupContent() {
        RecyclerView recyclerView = contentList;
        ensureInit();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The product list only applies when product search is enabled and the category is exactly
        // "PRODUCT". A logged-in user starts with empty items until the background fetch
        // answers; others get the default items and no fetch.
        if (AppConfig.isUseAmazonApi() && resultHandler.getParsedResult().getType().name().equals("PRODUCT")) {
            productNumber = scanResult.getText();
            if (SubscriptionState.isPro(this)) {
                adapterData = createEmptyItem();
                loadProductInBackground();
            } else {
                adapterData = createDefaultItem();
            }
            ensureInit();
            // onShareClick copies the given text and shows the same top toast as copyToClipboard.
            // onItemClick opens the selected product's detail URL. Both log failures instead of
            // throwing.
            ScanResultAdapter.ClickListener listener = new ScanResultAdapter.ClickListener() {
                @Override
                public void onShareClick(String text) {
                    try {
                        ensureInit();
                        TextListener.copyText(ScanResult2Activity.this, text);
                        ensureInit();
                        CustomToast toast = CustomToast.make(ScanResult2Activity.this, R.layout.layout_wifi_toast,
                                getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT);
                        ensureInit();
                        toast.setGravity(Gravity.TOP, 0, DimenUtil.dpToPx(ScanResult2Activity.this, 120));
                        toast.show();
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }

                @Override
                public void onItemClick(String text) {
                    try {
                        resultHandler.openUrl(selectedProduct.getDetailPageUrl());
                        ensureInit();
                        ErrorLogger.logResultEvent(ScanResult2Activity.this, resultHandler.getParsedResult().getType().name(), "选项点击-Amazon商品");
                    } catch (Exception e) {
                        ErrorLogger.logException(e);
                    }
                }
            };
            // Kept in resultAdapter so the lookup callbacks can replace its data later.
            ScanResultAdapter adapter = new ScanResultAdapter(this, adapterData, listener, false);
            resultAdapter = adapter;
            recyclerView.setAdapter(adapter);
        } else {
            // Non-product scans list the handler's items. The page itself is the listener, so a
            // tap reaches onAction.
            List<model.ResultItem> options = resultHandler.getItems();
            ResultAdapter listAdapter = new ResultAdapter(this, displayText, this, false);
            listAdapter.setItems(options);
            contentList.setAdapter(listAdapter);
            // Nested scrolling is turned off so the outer NestedScrollView handles all scrolling
            // of the list.
            contentList.setNestedScrollingEnabled(false);
        }
        // Options are always built from the handler's actions first. A successful product lookup
        // later overwrites them through populateOptions(link).
        populateOptions(null);
    }

    /**
     * Returns the display text for product and ISBN results. Any other result type throws
     * IllegalArgumentException with its class name.
     */
    private static String getResultText(ParsedResult data) {
        if (data instanceof ProductModel) {
            return ((ProductModel) data).getDisplayResult();
        } else if (data instanceof IsbnModel) {
            return ((IsbnModel) data).getDisplayResult();
        } else {
            throw new IllegalArgumentException(data.getClass().toString());
        }
    }

}
