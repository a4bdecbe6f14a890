/*
 * Shows the result of one scanned code, or of one reopened from history. It reads the scan from
 * the ExitExtra holder or the launch intent, builds a result handler, fills a grid of actions and
 * a details list, saves new scans to history and draws the code as a QR bitmap. Two LiveData flags
 * gate the details refresh: one is set when the native ad step ends or times out, the other when
 * the product lookup or list setup ends. refreshResultView runs once both are true. initViews
 * relies on fields that initData sets, and finish() may first show a feedback prompt or an exit
 * interstitial before it really closes.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan.result;

import kotlin.Unit;

import scanner.ActionAdapter;
import scanner.ExitExtra;

import action.ResultAction;

import scan.parse.ParsedResult;
import scan.parse.ResultType;

import scan.parse.format.WifiModel;

import callback.Callback;
import callback.CallbackDefaults;
import click.ClickBinder;
import callback.DialogCallback;

import logging.Logger;

import util.DimenUtil;
import util.TextListener;

import crash.ErrorLogger;

import storage.ImageStore;

import qrgen.QrBitmapFactory;
import qrgen.QrEncodeOptions;

import qrdata.QrContent;

import res.DebugIds;

import app.ads.AdLayoutHelper;
import ads.InterstitialAds;
import app.ads.NativeAdManager;

import app.amazon.AmazonModel;
import app.amazon.AmazonNet;
import app.amazon.SearchListener;

import app.billing.AnalyticsLogger;
import app.billing.BarcodeUtils;
import app.billing.LocaleUtils;
import app.billing.ResultActions;
import util.SplashExtra;
import app.billing.StringUtils;

import app.dialog2.SimpleDialogs;
import app.dialog2.SingleButtonDialogs;
import app.dialog2.TwoButtonDialogs;

import app.history.HistoryEntry;

import app.util.TimeLimitChecker;

import config.AppConfig;
import config.AppSettings;

import res.DimenRes;

import res.ColorIds;
import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

import popup.ActionListener;
import popup.PanelListener;
import popup.PopupHelper;

import base.BaseActivity;

import lookup.ResultFetcher;
import lookup.ResultReadyListener;

import links.AppInstaller;
import links.LinkOpener;

import toast.ToastUtil;

import subscription.SubscriptionState;

import display.ViewUtils;

import result.ResultItem;
import result.ScanResultAdapter;

import scan.result.HandlerConfig;
import scan.result.ResultHandler;
import scan.result.ScanResultHandlers;

import com.google.zxing.BarcodeFormat;
import ui.dialog.ScanCode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import qrcodereader.barcodescanner.scan.qrscanner.App;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.setting.FeedbackActivity;

/**
 * The activity is its own listener for the details adapter, the extra-result fetch, the native ad
 * callback (onResult), the popup action callbacks and the panel dismissal, so all of these land
 * back in this class.
 */
public class ScanResultActivity extends BaseActivity
        implements ResultAdapter.ResultListener, ResultReadyListener, Callback<Boolean>, ActionListener, PanelListener {

    /**
     * Intent keys used by start() to pass the scan as JSON and the source type; readScanData reads
     * them only when the ExitExtra holder has no scan.
     */
    private static final String EXTRA_SCAN_RESULT = Strings.decode("", "");
    private static final String EXTRA_SOURCE_TYPE = Strings.decode("", "");
    /**
     * Request code used only when sourceType is 4, the one case started for a result.
     */
    public static int REQUEST_CODE = 1;
    private View overlayView;
    private ImageView backButton;
    private ImageView helpButton;
    private ImageView shareButton;
    private TextView saveButton;
    private RecyclerView resultGrid;
    private ActionAdapter actionAdapter;
    /**
     * Set true once the native ad step is over: the ad was skipped, was already ready, reported
     * back through onResult, or its wait timer fired.
     */
    private MutableLiveData<Boolean> primaryReady;
    /**
     * Set true once the details side is settled: the product lookup succeeded, failed or timed
     * out, or no lookup was needed.
     */
    private MutableLiveData<Boolean> secondaryReady;
    /**
     * Six-second task posted by initViews that hides the popup placeholder; onPanelDismissed
     * cancels it early.
     */
    private Runnable hideBannerTask;
    /**
     * Fallback timer from loadAd that marks the ad side ready after the configured wait;
     * refreshResultView removes it once a refresh has happened.
     */
    private Runnable pendingRefresh;
    private ScanResultAdapter productAdapter;
    /**
     * Product found by the background search; stays null on error, on timeout or when no lookup
     * runs, and refreshResultView then falls back to the default item.
     */
    private AmazonModel product;
    private ResultAdapter resultAdapter;
    private Bitmap qrBitmap;
    private View emptyView;
    private ScanCode scanResult;
    private String displayText;
    /**
     * Launch source: 3 means opened from history, 4 means started for a result, and 1, 2 and 4
     * count as fresh scans in initData.
     */
    private int sourceType;
    private ResultHandler resultHandler;
    private RecyclerView resultList;
    private View expandButton;
    private View dismissBanner;
    private View container;
    private NestedScrollView scrollView;
    private View anchorView;
    /**
     * Reused as the output rectangle for getLocalVisibleRect so that scroll callbacks do not
     * allocate.
     */
    private Rect visibleRect;
    private View bannerView;
    private LinearLayout bannerLayout;
    boolean bannerShown = false;
    /**
     * Set by the save button so that the feedback prompt is not offered again on finish.
     */
    private boolean feedbackSent = false;
    /**
     * Limits the automatic feedback prompt to one showing per activity instance, so a second
     * finish() call goes past it.
     */
    private boolean feedbackPromptShown = false;
    /**
     * Set while the feedback prompt is up so that the finish() it triggers skips the exit
     * interstitial; finish() clears it just before closing.
     */
    private boolean suppressFinishPrompt = false;
    /**
     * Current action list shown in the grid; updateProductGrid may replace it with a normalized or
     * rebuilt list for product codes.
     */
    private List<ResultAction> actions = new ArrayList<>();
    /**
     * Chosen in getLayoutId together with the layout; the compact layout gets extra list padding
     * and disables nested scrolling of the list.
     */
    private boolean compactMode = true;
    /**
     * Created on the thread that builds the activity, so the delayed tasks posted here run on that
     * thread's looper; onDestroy clears them all.
     */
    private final Handler uiHandler = new Handler();
    private final NativeAdManager nativeAdManager = NativeAdManager.getInstance();

    private void onHideBannerClicked(View v) {
        hideBanner();
    }

    /**
     * Used by the ad wait timer: it marks the ad side ready and also refreshes right away if the
     * details side is already ready.
     */
    private void markPrimaryReady() {
        primaryReady.setValue(true);
        if (secondaryReady != null && secondaryReady.getValue() != null && secondaryReady.getValue()) {
            refreshResultView();
        }
    }

    /**
     * Observer for the ad flag; it refreshes only when this change is to true and the details flag
     * already holds true.
     */
    private void onPrimaryReadyChanged(Boolean ready) {
        if (ready && secondaryReady != null && secondaryReady.getValue() != null && secondaryReady.getValue()) {
            refreshResultView();
        }
    }

    /**
     * Mirror of onPrimaryReadyChanged for the details flag, so whichever flag becomes true last
     * triggers the refresh.
     */
    private void onSecondaryReadyChanged(Boolean ready) {
        if (ready && primaryReady != null && primaryReady.getValue() != null && primaryReady.getValue()) {
            refreshResultView();
        }
    }

    /**
     * Shrinks the result list so it fits above the action area and shows the
     * expand button when the list overflows.
     */
    private void adjustResultListHeight(ResultType type) {
        // The sum of the scroll view and the action panel heights, compared with the container
        // height below. A positive difference means the content is taller than the screen by that
        // many pixels.
        int gridTop = scrollView.getHeight() + findViewById(ViewIds.actionPanel).getHeight();
        int mainHeight = container.getHeight();
        int heightForList = gridTop - mainHeight;
        // Beyond a 30dp overflow, a dimension resource is added so the shrunk list leaves extra
        // room.
        if (heightForList > DimenUtil.dpToPx(context(), 30)) {
            heightForList += (int) getResources().getDimension(DimenRes.listExtraSpace);
        }

        // With overflow past 20dp, the list is shrunk by the overflow. For example, a 500px list
        // with a 140px overflow gets 360px, and the expand button lets the user restore full
        // height.
        if (heightForList > DimenUtil.dpToPx(context(), 20)) {
            expandButton.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = resultList.getLayoutParams();
            heightForList = resultList.getHeight() - heightForList;
            params.height = heightForList;

            // Floor of 100dp so the list stays readable even when the overflow is larger than the
            // list itself.
            if (heightForList < DimenUtil.dpToPx(context(), 100)) {
                params.height = DimenUtil.dpToPx(context(), 100);
            }

            resultList.requestLayout();
            // Text results keep their scroll position; other types jump back to the first row
            // after the resize.
            if (resultList.getAdapter() != null && resultList.getAdapter().getItemCount() > 0 && type != ResultType.TEXT) {
                resultList.scrollToPosition(0);
            }
        }
    }

    /**
     * Without a scan there is nothing to search, so the details side is marked ready at once with
     * no product.
     */
    private void startProductLookup() {
        if (scanResult == null) {
            product = null;
            secondaryReady.setValue(true);
            return;
        }
        // The search runs off the main thread, and a 10-second timer guarantees the flags are
        // settled even if no callback arrives.
        new Thread(() -> loadProductInfo()).start();
        uiHandler.postDelayed(() -> {
            onLoadTimeout();
        }, 10000);
    }

    /**
     * Logs an event and sends it only while the popup banner is shown; the event name is appended
     * to a fixed prefix.
     */
    private void logPrimaryEvent(String event) {
        if (PopupHelper.isBannerShown()) {
            PopupHelper.logEvent(Strings.decode("", "") + event);
            PopupHelper.sendEvent(this);
        }
    }

    /**
     * Same as logPrimaryEvent, but gated on the popup card instead of the banner.
     */
    private void logSecondaryEvent(String event) {
        if (PopupHelper.isCardShown()) {
            PopupHelper.logEvent(Strings.decode("", "") + event);
            PopupHelper.sendEvent(this);
        }
    }

    /**
     * Records first-process analytics only for sourceType 1 and only once the App companion is
     * initialized. Any exception is reported rather than allowed to break the screen.
     */
    private void logResultAnalytics() {
        if (!App.companion.isInitialized()) return;
        try {
            if (sourceType == 1) {
                String resultContent = Strings.decode("", "");
                AnalyticsLogger.logFirstProcess(resultContent);

                ResultType type = resultHandler.getParsedResult().getType();
                if (!TextUtils.isEmpty(type.name())) {
                    // URI results are logged under one fixed label rather than under the enum
                    // name.
                    if (type == ResultType.URI) {
                        AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
                    } else {
                        AnalyticsLogger.logFirstProcess(type.name());
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Returns true only when it has just opened the feedback prompt, which tells finish() to stop
     * there. Each check that returns false lets finishing go on: already sent or shown, an old
     * install that dismissed rating, a five-star rating, or a prompt that is not due.
     */
    private boolean showFeedbackPromptIfDue() {
        if (feedbackSent) return false;
        if (feedbackPromptShown) return false;
        if (AppSettings.getFirstInstallVersionCode() < 28 && AppSettings.isRateUsDismissed()) return false;
        if (AppSettings.getInstance(this).isRateFiveStar()) return false;
        if (!AppSettings.isScanFeedbackDue()) return false;

        try {
            // The showing is recorded and the flag is set before the dialog opens, so if showing
            // throws the prompt is still treated as used. True is returned even then.
            AppSettings.recordScanFeedbackShown(this);
            feedbackPromptShown = true;
            showFeedbackPrompt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Body of hideBannerTask: after the six-second wait it logs the timeout and hides the
     * placeholder again.
     */
    private void hideOverlay() {
        PopupHelper.logEvent(Strings.decode("", ""));
        setResultVisibility(false);
    }

    /**
     * Called from onResume to attach the popup to bannerLayout when a banner or card is active and
     * it is not attached yet.
     */
    private void showBannerIfNeeded() {
        if (PopupHelper.isBannerShown() || PopupHelper.isCardShown()) {
            if (bannerLayout != null && !PopupHelper.isAttached(bannerLayout)) {
                PopupHelper.attachTo(this, bannerLayout);
            }
        }
    }

    /**
     * Shows the placeholder view in place of the action grid while visible is true,
     * unless the user is subscribed or still within the allowed time window.
     */
    private void setResultVisibility(Boolean visible) {
        // The view is looked up lazily, and if the layout has no such view the call does nothing.
        if (emptyView == null) emptyView = findViewById(ViewIds.emptyView);
        if (emptyView == null) return;
        // Subscribers and users inside the time limit never see the placeholder, whatever visible
        // says.
        if (AppSettings.isSubscribed() || TimeLimitChecker.isWithinLimit(this)) {
            emptyView.setVisibility(View.GONE);
            resultGrid.setVisibility(View.VISIBLE);
        } else if (visible) {
            emptyView.setVisibility(View.VISIBLE);
            resultGrid.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            resultGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between two Lottie animation assets depending on whether the device language is CJK.
     */
    private void setScanAnimation() {
        LottieAnimationView animationView = findViewById(ViewIds.scanAnimation);
        if (LocaleUtils.isCjkLanguage(this)) {
            animationView.setAnimation(Strings.decode("", ""));
        } else {
            animationView.setAnimation(Strings.decode("", ""));
        }
    }

    /**
     * A debug-only hint, shown two seconds later and only when all four debug and popup conditions
     * hold.
     */
    private void showDebugHint() {
        if (!DebugSettings.loadDebugEnabled()) return;
        if (DebugSettings.loadScanLibEnabled()) return;
        if (!DebugSettings.ScanLibFlag.load()) return;
        if (!PopupHelper.isVisibleFor(this)) return;

        uiHandler.postDelayed(new Runnable() {
            @Override
            @SuppressLint("")
            public void run() {
                TextView qrDebugHint = findViewById(DebugIds.debugHint);
                qrDebugHint.setText(Strings.decode("",
                        ""));
            }
        }, 2000);
    }

    /**
     * Save and back go through ClickBinder with Kotlin Unit-returning handlers; the other buttons
     * use plain listeners. The help button is bound in onResume instead.
     */
    private void bindClickListeners() {
        ClickBinder.bind(saveButton, this::onSaveClicked);
        ClickBinder.bind(backButton, this::onCloseClicked);
        shareButton.setOnClickListener(v -> onShareClicked(v));
        expandButton.setOnClickListener(v -> onExpandClicked(v));
        dismissBanner.setOnClickListener(v -> onHideBannerClicked(v));
    }

    /**
     * When no ad can or should be shown (subscriber, missing manager or container, or sourceType
     * 4), the ad side is marked ready at once so the details refresh is not held back.
     */
    private void loadAd() {
        if (AppSettings.isSubscribed() || nativeAdManager == null
                || bannerLayout == null || sourceType == 4) {
            primaryReady.setValue(true);
            return;
        }
        // Only logs when banner loading is switched off in the config; the show call below still
        // runs.
        if (!AppConfig.isResultBannerLoadOpen()) {
            Logger.info(NativeAdManager.TAG, Strings.decode("", ""));
        }

        // An ad that is already loaded counts as ready before it is shown; otherwise readiness
        // comes from the onResult callback or the wait timer.
        if (nativeAdManager.isAdReady()) {
            primaryReady.setValue(true);
        }

        nativeAdManager.show(this, bannerLayout, bannerView, this::onResult);

        pendingRefresh = () -> {
            markPrimaryReady();
        };

        uiHandler.postDelayed(pendingRefresh, AppConfig.getResultBannerWaitTime());
    }

    /**
     * Observing comes after setupResultList and loadAd have set the flags, and LiveData hands the
     * latest value to a new active observer, so earlier setValue calls are not missed.
     */
    private void observeReadiness() {
        primaryReady.observe(this, this::onPrimaryReadyChanged);
        secondaryReady.observe(this, this::onSecondaryReadyChanged);
    }

    /**
     * For product results the action list is adjusted by whether a product was found: normalized
     * without one, rebuilt with one. The grid's span count is then worked out again from the new
     * list.
     */
    private void updateProductGrid(AmazonModel model) {
        if (model == null) {
            if (resultHandler.getParsedResult().getType() == ResultType.PRODUCT) {
                actions = ResultActions.normalizeActions(actions);
            }
        } else {
            if (resultHandler.getParsedResult().getType() == ResultType.PRODUCT) {
                actions = ResultActions.buildActions(actions, false);
            }
        }
        // The column count comes from ResultActions.clampCount with the actions and 4, so the
        // layout manager is replaced whenever the list changes.
        resultGrid.setLayoutManager(new GridLayoutManager(context(),
                ResultActions.clampCount(actions, 4)));
        actionAdapter.setItems(actions);
    }

    /**
     * Only text, calendar, contact and SMS results get the height adjustment. It is posted to the
     * scroll view so that the measured heights are available when it runs.
     */
    private void adjustLayoutLater() {
        if (resultHandler != null) {
            ResultType type = resultHandler.getParsedResult().getType();
            if (type == ResultType.TEXT || type == ResultType.CALENDAR
                    || type == ResultType.ADDRESSBOOK || type == ResultType.SMS) {
                scrollView.post(() -> adjustResultListHeight(type));
            }
        }
    }

    /**
     * Codes from history are always redrawn from their text. Other sources first try a cached
     * image path and only generate a bitmap when that path is empty.
     */
    private void loadQrImage() {
        try {
            QrEncodeOptions options = new QrEncodeOptions();
            options.setIncludeMargin(true);

            if (sourceType == 3) {
                QrContent content = new QrContent(scanResult.getText());
                content.prepare();
                qrBitmap = QrBitmapFactory.createBitmap(content, options);
            } else {
                String cachedPath = ImageStore.load(this,
                        Strings.decode("", ""));
                if (cachedPath.isEmpty()) {
                    QrContent content = new QrContent(scanResult.getText());
                    content.prepare();
                    qrBitmap = QrBitmapFactory.createBitmap(content, options);
                } else {
                    qrBitmap = BitmapFactory.decodeFile(cachedPath);
                }
            }

            ImageView qrView = findViewById(ViewIds.qrImage);
            qrView.setImageBitmap(qrBitmap);
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Runs once both readiness flags are true. Product results with the product API enabled show
     * either the found product or the default item and update the grid; other results load the
     * handler's items.
     */
    private void refreshResultView() {
        if (AppConfig.isUseAmazonApi()
                && resultHandler.getParsedResult().getType() == ResultType.PRODUCT) {
            if (product != null && productAdapter != null) {
                productAdapter.setData(createProductItem(product));
                updateProductGrid(product);
                productAdapter.notifyDataSetChanged();
            } else if (productAdapter != null) {
                productAdapter.setData(createDefaultItem());
                updateProductGrid(null);
                productAdapter.notifyDataSetChanged();
            }
            if (compactMode && resultList != null) {
                resultList.setPadding(0, DimenUtil.dpToPx(this, 16), 0, DimenUtil.dpToPx(this, 16));
            }
        } else if (resultAdapter != null) {
            resultAdapter.setItems(resultHandler.getItems());
            if (compactMode && resultList != null) {
                resultList.setPadding(0, DimenUtil.dpToPx(this, 20), 0, DimenUtil.dpToPx(this, 20));
                resultList.setNestedScrollingEnabled(false);
            }
            adjustLayoutLater();
        }

        // After any refresh the ad wait timer is no longer needed, so it is cancelled to avoid a
        // second refresh from markPrimaryReady.
        if (pendingRefresh != null) {
            uiHandler.removeCallbacks(pendingRefresh);
            pendingRefresh = null;
        }
    }

    /**
     * The scan is handed over twice: through the ExitExtra singleton, which readScanData prefers,
     * and as JSON in the intent as a fallback. Null inputs start nothing.
     */
    public static void start(Activity activity, int sourceType, ScanCode scanResult) {
        if (activity == null || scanResult == null) return;
        ExitExtra.getInstance().setSourceType(sourceType);
        ExitExtra.getInstance().setScanCode(scanResult);

        Intent intent = new Intent(activity, ScanResultActivity.class);
        JSONObject json = scanResult.toJson();
        intent.putExtra(EXTRA_SCAN_RESULT, json.toString());
        intent.putExtra(EXTRA_SOURCE_TYPE, sourceType);

        // Source type 4 expects a result, which finish() supplies as a boolean extra.
        if (sourceType == 4) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * History entries reopen with source type 3, so initData does not save them again, the QR is
     * always regenerated and auto-copy is skipped. The entry text fills both text fields of the
     * new ScanCode.
     */
    public static void launchFromHistory(Activity activity, HistoryEntry entry) {
        ScanCode scanCode = new ScanCode(
                System.currentTimeMillis(),
                entry.getFormat(),
                entry.getText(),
                false,
                "",
                entry.getText(),
                ""
        );
        start(activity, 3, scanCode);
    }

    /**
     * Called from onResultReady with fetched data: the data is shown in the info view and stored
     * as the info of a new history entry. The display text is worked out the same way as in
     * saveScanHistory.
     */
    private void saveToHistory(String displayInfo) {
        TextView infoView = findViewById(ViewIds.infoText);
        infoView.setText(displayInfo);
        infoView.setVisibility(View.VISIBLE);

        ParsedResult parsed = resultHandler.getParsedResult();
        // The info view is filled before this check, so the data is shown even when nothing is
        // parsed and nothing is saved.
        if (parsed == null) return;

        String displayText;
        ResultType type = parsed.getType();
        switch (type) {
            // Social and messaging types store the text with their own prefix stripped; two types
            // keep the raw text; every other type uses the handler's raw result.
            case TWITTER:
                displayText = StringUtils.stripTwitterPrefix(scanResult.getText());
                break;
            case YOUTUBE:
            case PAYPAL:
                displayText = scanResult.getText();
                break;
            case INSTAGRAM:
                displayText = StringUtils.stripInstagramPrefix(scanResult.getText());
                break;
            case FACEBOOK:
                displayText = StringUtils.stripFacebookPrefix(scanResult.getText());
                break;
            case WHATSAPP:
                displayText = StringUtils.stripWhatsappPrefix(scanResult.getText());
                break;
            case VIBER:
                displayText = StringUtils.stripViberPrefix(scanResult.getText());
                break;
            case SPOTIFY:
                // Drops a leading prefix by cutting as many characters as the decoded constant is
                // long, without checking that the text starts with it.
                displayText = scanResult.getText().substring(Strings.decode("", "").length());
                break;
            default:
                displayText = resultHandler.getRawResult().toString();
                break;
        }

        BarcodeFormat format = scanResult.getFormat();
        // Entries are stored only when the scan has a barcode format.
        if (format != null) {
            HistoryEntry item = new HistoryEntry(format,
                    BarcodeUtils.normalizeType(type),
                    scanResult.getText(),
                    displayText,
                    displayInfo);
            CreateHistoryRepository.getInstance(context()).save(item);
        }
    }

    /**
     * Marks the prompt as shown, then sets suppressFinishPrompt so that the finish() calls below
     * do not stack the exit interstitial on top.
     */
    private void showFeedbackPrompt() {
        if (context() != null) {
            AppSettings.setHasShownScanFeedbackDialog(context(), true);
        }

        // One-element array so the anonymous callbacks can change the flag, which must be
        // effectively final to be captured.
        boolean[] shouldFinish = {true};
        suppressFinishPrompt = true;

        TwoButtonDialogs.showTwoButtonDialog(this,
                getColor(ColorIds.dialogTint), false, new DialogCallback() {
                    @Override
                    public void onPositive() {
                        try {
                            // Choosing feedback cancels the pending finish. The QR bitmap is saved
                            // and shared to FeedbackActivity through a FileProvider URI built
                            // under the app files directory.
                            shouldFinish[0] = false;
                            ImageStore.save(ScanResultActivity.this, qrBitmap,
                                    Strings.decode("", ""));
                            if (App.appContext != null) {
                                Uri uri = FileProvider.getUriForFile(
                                        App.appContext,
                                        App.fileProviderAuthority,
                                        new File(App.appContext.getFilesDir()
                                                .toString() + Strings.decode("", "")
                                                + Strings.decode("", ""))
                                );
                                FeedbackActivity.start(ScanResultActivity.this,
                                        FeedbackActivity.Source.RESULT_PROMPT, uri);
                            }
                        } catch (Exception e) {
                            ErrorLogger.report(e);
                        }
                    }

                    @Override
                    public void onNegative() {
                        // Declining closes the screen unless the positive path already ran. This
                        // second finish() skips the prompt because feedbackPromptShown is already
                        // true.
                        if (shouldFinish[0]) {
                            finish();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        // When rating is turned off, feedback was already given or rating was
                        // clicked, dismissing does nothing more and leaves shouldFinish as it was.
                        if (AppSettings.getRateUsType() == -1
                                || AppSettings.getInstance(context()).isFeedbackSubmitted()
                                || AppSettings.isRateClicked()) {
                            return;
                        }
                        // Otherwise SplashExtra is opened and the screen finishes from its
                        // completion callback while selected is still false.
                        shouldFinish[0] = false;
                        boolean[] selected = {false};

                        SplashExtra.start(ScanResultActivity.this, SplashExtra.Mode.DEFAULT, () -> {
                                        if (!selected[0]) {
                                            finish();
                                        }
                                });
                    }
                });
    }

    /**
     * Saves a fresh scan from initData with an empty info field; returns early when there is no
     * scan or no parsed result.
     */
    private void saveScanHistory() {
        if (scanResult == null) return;
        ParsedResult parsed = resultHandler.getParsedResult();
        if (parsed == null) return;

        String displayText;
        ResultType type = parsed.getType();
        switch (type) {
            case INSTAGRAM:
                displayText = StringUtils.stripInstagramPrefix(scanResult.getText());
                break;
            case TWITTER:
                displayText = StringUtils.stripTwitterPrefix(scanResult.getText());
                break;
            case YOUTUBE:
            case PAYPAL:
                displayText = scanResult.getText();
                break;
            case WHATSAPP:
                displayText = StringUtils.stripWhatsappPrefix(scanResult.getText());
                break;
            case VIBER:
                displayText = StringUtils.stripViberPrefix(scanResult.getText());
                break;
            case FACEBOOK:
                displayText = StringUtils.stripFacebookPrefix(scanResult.getText());
                break;
            case SPOTIFY:
                displayText = scanResult.getText().substring(Strings.decode("", "").length());
                break;
            default:
                displayText = resultHandler.getRawResult().toString();
                break;
        }

        BarcodeFormat format = scanResult.getFormat();
        if (format != null) {
            HistoryEntry entry = new HistoryEntry(format,
                    BarcodeUtils.normalizeType(type),
                    scanResult.getText(),
                    displayText,
                    "");

            CreateHistoryRepository.getInstance(context()).save(entry);
        }
    }

    /**
     * The holder is read first. Only when it has no scan are both values taken from the intent,
     * with -1 as the source type if the extra is missing.
     */
    private void readScanData() {
        scanResult = ExitExtra.getInstance().getScanCode();
        sourceType = ExitExtra.getInstance().getSourceType();

        if (scanResult == null) {
            String jsonStr = getIntent().getStringExtra(EXTRA_SCAN_RESULT);
            if (!TextUtils.isEmpty(jsonStr)) {
                // An empty or missing JSON extra leaves scanResult null, which makes initData
                // finish the activity.
                scanResult = ScanCode.fromJson(jsonStr);
            }

            sourceType = getIntent().getIntExtra(EXTRA_SOURCE_TYPE, -1);
        }
    }

    private void copyToClipboard(String text) {
        TextListener.copyText(ScanResultActivity.this, text);
        ToastUtil.show(context(), LayoutIds.toastLayout, getString(StringIds.copiedToClipboard));
    }

    /**
     * Restores the list to wrap its content and hides the expand button. After 200ms, once the new
     * layout is done, it decides whether the dismiss banner should show.
     */
    private void collapseBanner() {
        expandButton.setVisibility(View.GONE);
        resultList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        resultList.requestLayout();

        anchorView.postDelayed(() -> {
            checkBannerVisibility();
        }, 200);
    }

    /**
     * Hides the dismiss banner and runs the list height adjustment again, since the visible area
     * has changed.
     */
    private void hideBanner() {
        dismissBanner.setVisibility(View.GONE);
        bannerShown = false;
        adjustLayoutLater();
    }

    private void bindViews() {
        backButton = findViewById(ViewIds.backButton);
        helpButton = findViewById(ViewIds.helpButton);
        shareButton = findViewById(ViewIds.shareButton);
        saveButton = findViewById(ViewIds.saveButton);
        scrollView = findViewById(ViewIds.scrollView);
        anchorView = findViewById(ViewIds.anchorView);
        resultList = findViewById(ViewIds.resultList);
        container = findViewById(ViewIds.container);
        expandButton = findViewById(ViewIds.expandButton);
        dismissBanner = findViewById(ViewIds.dismissBanner);
        resultGrid = findViewById(ViewIds.resultGrid);
        bannerView = findViewById(ViewIds.bannerView);
        bannerLayout = findViewById(ViewIds.bannerLayout);
        overlayView = findViewById(ViewIds.overlayView);
    }

    /**
     * The first ResultItem argument selects the item kind: 2 with a product, 1 for the default
     * item, 0 for the empty item.
     */
    private ResultItem createProductItem(AmazonModel model) {
        return new ResultItem(2, scanResult.getText(), scanResult, model);
    }

    private ResultItem createDefaultItem() {
        return new ResultItem(1, scanResult.getText(), scanResult);
    }

    private ResultItem createEmptyItem() {
        return new ResultItem(0, "", scanResult, null);
    }

    /**
     * Run for subscribers and users inside the time limit: the popup overlay and banner are
     * hidden, and the grid is shown.
     */
    private void hideResultViews() {
        overlayView.setVisibility(View.GONE);
        bannerView.setVisibility(View.GONE);
        setResultVisibility(false);
    }

    /**
     * Product results with the product API enabled get a product adapter. Non-pro users see the
     * default item and the details side is marked ready at once, while pro users start a lookup.
     */
    private void setupResultList() {
        resultList.setLayoutManager(new LinearLayoutManager(context(), RecyclerView.VERTICAL, false));

        if (AppConfig.isUseAmazonApi()
                && resultHandler.getParsedResult().getType() == ResultType.PRODUCT) {
            ResultItem item = createEmptyItem();

            if (!SubscriptionState.isPro(this)) {
                item = createDefaultItem();
                if (compactMode && resultList != null) {
                    resultList.setPadding(0, DimenUtil.dpToPx(this, 16), 0, DimenUtil.dpToPx(this, 16));
                }
            }

            productAdapter = new ScanResultAdapter(context(), item,
                    new ScanResultAdapter.ClickListener() {
                        @Override
                        public void onItemClick(String text) {
                            try {
                                logPrimaryEvent(text);
                                logSecondaryEvent(text);
                                if (product != null
                                        && !TextUtils.isEmpty(product.getDetailPageUrl())) {
                                    LinkOpener.INSTANCE.openLink(resultHandler, product.getDetailPageUrl());
                                }
                            } catch (Exception e) {
                                ErrorLogger.report(e);
                            }
                        }

                        @Override
                        public void onShareClick(String text) {
                            try {
                                TextListener.copyText(context(), text);
                                ToastUtil.show(context(), LayoutIds.toastLayout, getString(StringIds.copiedToClipboard));
                            } catch (Exception e) {
                                ErrorLogger.report(e);
                            }
                        }
                    }, false);

            resultList.setAdapter(productAdapter);
            if (SubscriptionState.isPro(this)) {
                startProductLookup();
            } else {
                secondaryReady.setValue(true);
            }
        } else {
            // For all other result types, non-pro users get the items at once; pro users get them
            // through refreshResultView after the details flag is set here.
            resultAdapter = new ResultAdapter(this, displayText, this, compactMode);
            resultList.setAdapter(resultAdapter);

            if (!SubscriptionState.isPro(this)) {
                resultAdapter.setItems(resultHandler.getItems());
                if (compactMode && resultList != null) {
                    resultList.setPadding(0, DimenUtil.dpToPx(this, 20), 0, DimenUtil.dpToPx(this, 20));
                    resultList.setNestedScrollingEnabled(false);
                }
            } else {
                secondaryReady.setValue(true);
            }
        }

        // The grid is reset for the no-product case now; refreshResultView calls it again when a
        // product arrives.
        updateProductGrid(null);
    }

    /**
     * VIEW_SHOP with a product and COPY are handled here and return early. Every other action,
     * including VIEW_SHOP without a product, is passed to the result handler, with the open action
     * for one messaging type handled specially.
     */
    private void handleAction(ResultAction action) {
        AnalyticsLogger.parseActionParams(action);

        if (ResultAction.VIEW_SHOP == action && product != null) {
            try {
                if (!TextUtils.isEmpty(product.getDetailPageUrl())) {
                    LinkOpener.INSTANCE.openLink(resultHandler, product.getDetailPageUrl());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // A product without a detail link gets a simple alert instead of opening
                    // anything.
                    builder.setMessage(StringIds.productLinkUnavailable);
                    builder.setPositiveButton(StringIds.ok, null);
                    builder.show();
                }
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
            return;
        }

        if (ResultAction.COPY == action) {
            try {
                copyToClipboard(resultHandler.formatText(resultHandler.getItems()));
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
            return;
        }

        // The password toast is shown and the code then falls through, so the handler still
        // performs the action.
        if (ResultAction.COPY_PASSWORD == action) {
            ToastUtil.show(ScanResultActivity.this, LayoutIds.toastLayout, getString(StringIds.passwordCopied));
        }

        if (ResultAction.OPEN == action) {
            ParsedResult parsed = resultHandler.getParsedResult();
            // For this type the app store page is opened when the app is not installed; otherwise
            // a chat is opened for the text after its prefix.
            if (parsed.getType() == ResultType.VIBER) {
                if (!AppInstaller.isInstalled(context())) {
                    AppInstaller.openStore(context(), Strings.decode("", ""));
                } else {
                    LinkOpener.INSTANCE.openViberChat(ScanResultActivity.this,
                            scanResult.getText().substring(Strings.decode("", "").length()));
                }
            } else {
                logPrimaryEvent(Strings.decode("", ""));
                logSecondaryEvent(Strings.decode("", ""));
                resultHandler.performAction(action);
            }
        } else {
            logPrimaryEvent(Strings.decode("", ""));
            logSecondaryEvent(Strings.decode("", ""));
            resultHandler.performAction(action);
        }

        // Runs after the handler has performed the connect action; the toast appears only when the
        // Wi-Fi result has a non-empty password.
        if (ResultAction.CONNECT_TO_NETWORK == action) {
            ParsedResult parsed = resultHandler.getParsedResult();
            if (parsed instanceof WifiModel && !TextUtils.isEmpty(((WifiModel) parsed).getPassword())) {
                ToastUtil.show(context(), LayoutIds.toastLayout,
                        context().getString(StringIds.passwordCopied));
            }
        }
    }

    /**
     * getLocalVisibleRect returns false once the anchor is fully off-screen, and only then is the
     * dismiss banner shown.
     */
    private void checkBannerVisibility() {
        boolean visible = anchorView.getLocalVisibleRect(visibleRect);
        if (visible) {
            dismissBanner.setVisibility(View.GONE);
        } else {
            dismissBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scroll listener with the same rule as checkBannerVisibility, so the banner follows the
     * anchor on every scroll.
     */
    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY,
                                   int oldScrollX, int oldScrollY) {
        if (anchorView.getLocalVisibleRect(visibleRect)) {
            dismissBanner.setVisibility(View.GONE);
        } else {
            dismissBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both outcomes mark the details side ready. Product is null on error, so refreshResultView
     * shows the default item.
     */
    private void loadProductInfo() {
        AmazonNet.search(context(), scanResult.getText(), new SearchListener() {
            @Override
            public void onError() {
                Logger.error(Strings.decode("", ""), Strings.decode("", ""));
                product = null;
                secondaryReady.setValue(true);
            }

            @Override
            public void onSuccess(AmazonModel result) {
                product = result;
                secondaryReady.setValue(true);
            }
        });
    }

    /**
     * Acts only if neither lookup callback has arrived. It forces the ad flag too, so the refresh
     * is not left waiting on an ad that never reported.
     */
    private void onLoadTimeout() {
        if (product == null && secondaryReady.getValue() != null && !secondaryReady.getValue()) {
            Logger.error(Strings.decode("", ""), Strings.decode("", ""));
            if (primaryReady != null && primaryReady.getValue() != null && !primaryReady.getValue()) {
                primaryReady.setValue(true);
            }
            secondaryReady.setValue(true);
        }
    }

    /**
     * Opens SplashExtra and hides the help button when it completes; the special flag set here is
     * reset to false in initData.
     */
    private void onHelpClicked(View v) {
        logPrimaryEvent(Strings.decode("", ""));
        logSecondaryEvent(Strings.decode("", ""));

        SplashExtra.start(ScanResultActivity.this, SplashExtra.Mode.DEFAULT,
                () -> helpButton.setVisibility(View.GONE));
        AppSettings.getInstance(this).setSpecialFlag(true);
    }

    /**
     * Returns Unit as ClickBinder expects a Kotlin function. Setting feedbackSent stops finish()
     * from offering the automatic prompt after a manual one.
     */
    private Unit onSaveClicked() {
        try {
            logPrimaryEvent(Strings.decode("", ""));
            logSecondaryEvent(Strings.decode("", ""));
            feedbackSent = true;
            AppSettings.setHasShownScanFeedbackDialog(context(), true);
            ImageStore.save(this, qrBitmap, Strings.decode("", ""));

            if (App.appContext != null) {
                Uri uri = FileProvider.getUriForFile(
                        App.appContext,
                        App.fileProviderAuthority,
                        new File(App.appContext.getFilesDir().toString() +
                                Strings.decode("", "") + Strings.decode("", ""))
                );
                FeedbackActivity.start(ScanResultActivity.this,
                        FeedbackActivity.Source.RESULT_BUTTON, uri);
            }
        } catch (Exception e) {
            ErrorLogger.report(e);
        }
        return null;
    }

    /**
     * Routes through the overridden finish(), so closing may still show the feedback prompt or the
     * exit interstitial.
     */
    private Unit onCloseClicked() {
        logPrimaryEvent(Strings.decode("", ""));
        finish();
        return null;
    }

    private void onShareClicked(View v) {
        logPrimaryEvent(Strings.decode("", ""));
        logSecondaryEvent(Strings.decode("", ""));
        resultHandler.performAction(ResultAction.SHARE);
    }

    private void onExpandClicked(View v) {
        collapseBanner();
    }

    /**
     * Strips padding from the scroll content and applies window insets to the scroll container,
     * including the bottom inset only when asked.
     */
    protected void applyWindowInsets(boolean includeBottom) {
        View scrollChild = findViewById(ViewIds.scrollContent);
        View scrollContainer = findViewById(ViewIds.scrollView);
        ViewUtils.removePadding(scrollChild);
        ViewUtils.applyInsets(scrollContainer, includeBottom);
    }

    @Override
    public void onResult(Boolean ready) {
        primaryReady.setValue(true);
    }

    @Override
    public void onResultReady(String resultTitle, String resultData) {
        if (TextUtils.isEmpty(resultTitle) && TextUtils.isEmpty(resultData)) {
            ParsedResult parsed = resultHandler.getParsedResult();
            boolean isProductType = (parsed.getType() == ResultType.PRODUCT
                    || parsed.getType() == ResultType.ISBN);

            if (isProductType && !AppSettings.getInstance(this).isProductGuideShown()) {
                if (!isFinishing()) {
                    SingleButtonDialogs.showSingleButtonDialog(this, null,
                            getColor(ColorIds.dialogTint), false);
                    AppSettings.getInstance(this).markProductGuideShown(this);
                }
            }
        } else if (!TextUtils.isEmpty(resultData)) {
            saveToHistory(resultData);
        }
    }

    @Override
    public void onPanelDismissed(boolean usedButton) {
        PopupHelper.logEvent(Strings.decode("", "") + usedButton);
        setResultVisibility(false);

        if (hideBannerTask != null) {
            uiHandler.removeCallbacks(hideBannerTask);
            hideBannerTask = null;
        }

        if (usedButton && (PopupHelper.isBannerShown() || PopupHelper.isCardShown())) {
            if (bannerLayout != null && !isFinishing()) {
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                PopupHelper.attachTo(this, bannerLayout);
            }
        }
    }

    /**
     * The feedback prompt takes priority over the interstitial shown on exit;
     * after the interstitial is dismissed, finishing is retried.
     */
    @Override
    public void finish() {
        // Each early return leaves the activity open; the prompt's own buttons or the
        // interstitial's dismissal call finish() again later.
        if (showFeedbackPromptIfDue()) return;

        // The exit interstitial needs a zero rate-prompt type, a due ad, a given package not
        // installed, and no feedback prompt in progress.
        boolean showExitAd = AppSettings.getInstance(context()).getRatePromptType() == 0
                && AppSettings.shouldShowPdfAd()
                && !AppInstaller.hasPackage(this,
                Strings.decode("", ""))
                && !suppressFinishPrompt;

        if (showExitAd) {
            try {
                InterstitialAds.showInterstitial(ScanResultActivity.this, new DialogCallback() {
                    @Override
                    public void onPositive() {
                        CallbackDefaults.onNegative(this);
                    }

                    @Override
                    public void onNegative() {
                        CallbackDefaults.onPositive(this);
                    }

                    @Override
                    public void onDismiss() {
                        CallbackDefaults.onDismiss(this);
                        // Dismissal retries finish(), which runs all the checks again before
                        // actually closing.
                        ScanResultActivity.this.finish();
                    }
                });
                AppSettings.markPdfAdShown(this);
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
            return;
        }

        // Reached only when nothing else needs showing: the suppression flag is cleared, the
        // last-action time is stamped and a result is set, with true only for sourceType 4.
        suppressFinishPrompt = false;
        MainActivity.lastActionTime = System.currentTimeMillis();
        Intent resultIntent = new Intent();
        boolean shouldReturnResult = sourceType == 4;
        resultIntent.putExtra(Strings.decode("", ""), shouldReturnResult);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    @Override
    public void onOpenAction() {
        logPrimaryEvent(Strings.decode("", ""));
        logSecondaryEvent(Strings.decode("", ""));
    }

    @Override
    public void onAction() {
        if (resultHandler == null || resultHandler.getActions().length <= 0) return;

        logPrimaryEvent(Strings.decode("", ""));
        logSecondaryEvent(Strings.decode("", ""));
        resultHandler.performAction(resultHandler.getActions()[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request codes 1102 and 1103, a dialog is shown when the returned boolean extra is
        // true; declining it finishes only for 1103. Other codes go to the superclass.
        if (requestCode == 1102 || requestCode == 1103) {
            if (data != null
                    && data.getBooleanExtra(Strings.decode("", ""), false)) {
                SimpleDialogs.showSimpleDialog(this,
                        getColor(ColorIds.dialogTint), false, new DialogCallback() {
                            @Override
                            public void onPositive() {
                                CallbackDefaults.onNegative(this);
                            }

                            @Override
                            public void onNegative() {
                                if (requestCode == 1103) {
                                    finish();
                                }
                            }

                            @Override
                            public void onDismiss() {
                                CallbackDefaults.onDismiss(this);
                            }
                        });
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        logPrimaryEvent(Strings.decode("", ""));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending task on this handler: the ad wait, the lookup
        // timeout, the placeholder timer and the debug hint.
        uiHandler.removeCallbacksAndMessages(null);

        // The bitmap is recycled and the stored image file deleted; errors are reported so
        // destruction continues.
        if (qrBitmap != null) {
            try {
                qrBitmap.recycle();
                qrBitmap = null;
                ImageStore.delete(context(), Strings.decode("", ""));
            } catch (Exception e) {
                ErrorLogger.report(e);
            }
        }

        // The shared ad manager is destroyed when banner loading is off or its ad was dismissed;
        // otherwise it is left as it is.
        if (!AppConfig.isResultBannerLoadOpen() && nativeAdManager != null) {
            nativeAdManager.destroy(this);
        } else if (nativeAdManager != null && nativeAdManager.dismissed) {
            nativeAdManager.destroy(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The help button is hidden when rating was dismissed or feedback was given. Otherwise it
        // is shown and bound here, so its listener is set again on each resume.
        if (AppSettings.isRateUsDismissed()
                || AppSettings.getInstance(this).isFeedbackSubmitted() || helpButton == null) {
            if (helpButton != null) helpButton.setVisibility(View.INVISIBLE);
        } else {
            helpButton.setVisibility(View.VISIBLE);
            helpButton.setOnClickListener(view -> onHelpClicked(view));
        }

        AnalyticsLogger.logTestItem(Strings.decode("", ""));
        showBannerIfNeeded();
        showDebugHint();
    }

    @Override
    protected int getLayoutId() {
        // The layout and compactMode are picked together; any code that reads compactMode depends
        // on this having run first.
        if (AppConfig.getScanResultUiType().equals(Strings.decode("", ""))) {
            compactMode = false;
            return LayoutIds.activityScanResultPlain;
        } else {
            compactMode = true;
            return LayoutIds.activityScanResult;
        }
    }

    @Override
    protected void initData() {
        readScanData();
        getWindow().setStatusBarColor(getColor(ColorIds.statusBar));
        // With no scan, the activity closes right away, and initViews returns early on the same
        // null check.
        if (scanResult == null) {
            finish();
            return;
        }

        displayText = scanResult.getDisplayText();
        bindViews();
        bindClickListeners();
        // Both flags start false; setupResultList, loadAd and the lookup callbacks later flip them
        // to true.
        primaryReady = new MutableLiveData<>(false);
        secondaryReady = new MutableLiveData<>(false);
        AppSettings.getInstance(this).setSpecialFlag(false);
        visibleRect = new Rect();
        // Seeds the reusable rectangle; getLocalVisibleRect later overwrites it.
        scrollView.getHitRect(visibleRect);

        HandlerConfig config = new HandlerConfig();
        config.setCacheEnabled(false);
        config.setCountryCode(AppConfig.getCountryCode());
        config.setSearchEngine(ResultActions.getSearchEngine());

        resultHandler = ScanResultHandlers.create(this, scanResult, config);

        actions = ResultActions.getActionsForHandler(resultHandler, false, true);

        resultGrid.setLayoutManager(new GridLayoutManager(context(),
                ResultActions.clampCount(actions, 4)));
        actionAdapter = new ActionAdapter(this, compactMode, this::handleAction);
        resultGrid.setAdapter(actionAdapter);

        // Source types 1, 2 and 4 count as new scans: they are saved to history, extra data is
        // fetched (answered in onResultReady), and the daily scan count grows by one.
        if (sourceType == 1 || sourceType == 2 || sourceType == 4) {
            saveScanHistory();
            ResultFetcher.fetch(resultHandler.getParsedResult(), this);
            AppSettings.recordScan(context());
            AppSettings.setTodayScanTime(context(), AppSettings.getTodayScanTime() + 1);
            AppSettings.setRateReady(true);

            AnalyticsLogger.logUrl(resultHandler.getRawResult());
        }

        // History reopens skip the parsed-type analytics but still log the barcode format and the
        // first-process events.
        if (sourceType != 3) {
            AnalyticsLogger.logParsedFormat(resultHandler.getParsedResult().getType());
        }
        AnalyticsLogger.codeFormatParams(scanResult.getFormat());
        logResultAnalytics();

        if (sourceType == 2) {
            AnalyticsLogger.logFirstProcess(Strings.decode("", ""));
        }

        // Installs from version code 54 on get the history red dot set to 1 when it is at zero.
        if (AppSettings.getFirstInstallVersionCode() >= 54
                && AppSettings.getHistoryRedDotCount() == 0) {
            AppSettings.setHistoryRedDotCount(context(), 1);
        }
    }

    @Override
    protected void initViews() {
        if (scanResult == null || resultHandler == null) return;

        ImageView typeIcon = findViewById(ViewIds.typeIcon);
        TextView typeTitle = findViewById(ViewIds.typeTitle);
        BarcodeFormat format = scanResult.getFormat();
        ParsedResult parsed = resultHandler.getParsedResult();

        // a code without a format takes the default row, which BarcodeUtils reads with a null format
        switch (format == null ? BarcodeFormat.QR_CODE : format) {
            case AZTEC:
            case DATA_MATRIX:
                typeIcon.setImageResource(DrawableIds.matrixIcon);
                typeTitle.setText(format.name());
                break;
            case PDF_417:
                typeIcon.setImageResource(DrawableIds.pdf417Icon);
                typeTitle.setText(format.name());
                break;
            default:
                // Two specific icons get 2dp padding on every side, converted to pixels with the
                // display metrics.
                int typeIconRes = BarcodeUtils.getTypeIconRes(parsed.getType(), format);
                typeIcon.setImageResource(typeIconRes);
                if (typeIconRes == DrawableIds.paddedIcon || typeIconRes == DrawableIds.paddedIconAlt) {
                    int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            2, getResources().getDisplayMetrics());
                    typeIcon.setPadding(pad, pad, pad, pad);
                }
                typeTitle.setText(BarcodeUtils.getTypeLabelRes(parsed.getType(), format));
                break;
        }

        // Order matters: the list and the ad set the initial flag values before observeReadiness,
        // and the height adjustment is posted after both.
        setupResultList();
        loadAd();
        observeReadiness();
        adjustLayoutLater();

        if (AppSettings.isSubscribed() || TimeLimitChecker.isWithinLimit(this)) {
            hideResultViews();
        }

        // While a popup banner or card is active, the banner view is shown to non-subscribers and
        // the overlay is sized to the measured ad height when that height is positive.
        if (PopupHelper.isBannerShown() || PopupHelper.isCardShown()) {
            if (PopupHelper.isBannerShown()) {
                PopupHelper.logEvent(Strings.decode("", ""));
            } else {
                PopupHelper.logEvent(Strings.decode("", ""));
            }

            if (bannerView != null && !AppSettings.isSubscribed()) {
                bannerView.setVisibility(View.VISIBLE);

                int adType = AdLayoutHelper.getAdLayoutType(this);
                int measuredHeight = AdLayoutHelper.measureAdHeight(this, bannerLayout, adType);
                if (measuredHeight > 0) {
                    ViewGroup.LayoutParams layoutParams = overlayView.getLayoutParams();
                    layoutParams.height = measuredHeight;
                    overlayView.setLayoutParams(layoutParams);
                }
            }

            PopupHelper.startTracking(this);
            PopupHelper.stopTracking(this);

            // If the popup is visible for this screen, it is attached now. Otherwise the
            // placeholder covers the grid until the six-second task or a panel dismissal hides it.
            if (PopupHelper.isVisibleFor(this)) {
                PopupHelper.logEvent(Strings.decode("", ""));
                setResultVisibility(false);
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                PopupHelper.attachTo(this, bannerLayout);
            } else {
                PopupHelper.logEvent(Strings.decode("", ""));
                setResultVisibility(true);
            }

            if (PopupHelper.isBannerShown()) {
                if (!PopupHelper.isVisibleFor(this)) {
                    logPrimaryEvent(Strings.decode("", ""));
                }
            } else if (PopupHelper.isCardShown()) {
                logSecondaryEvent(Strings.decode("", ""));
            }

            hideBannerTask = () -> {
                hideOverlay();
            };

            uiHandler.postDelayed(hideBannerTask, 6000);
        } else {
            setResultVisibility(false);
            if (overlayView != null) {
                overlayView.setVisibility(View.GONE);
            }
        }

        // Auto-copy runs when the setting is on, except for codes opened from history, judged by
        // the holder's source type.
        if (AppSettings.getInstance(this).isCopyEnabled()
                && ExitExtra.getInstance().getSourceType() != 3) {
            copyToClipboard(resultHandler.formatText(resultHandler.getItems()));
        }

        // Records whether the dismiss banner is on screen at first; later scrolling only toggles
        // its visibility.
        bannerShown = dismissBanner.isShown();
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY);
                });

        // The QR image and the animation are set last, after every other view has been prepared.
        loadQrImage();
        setScanAnimation();
    }
}
