/*
 * Fills the app's history stores with fixed sample records from a debug screen: two public
 * handlers taking a View each call a private helper once per record, and each helper builds one
 * history object and saves it through a repository singleton obtained with the activity's context.
 * The static launcher is the entry point that opens the screen from any Context. initData sets up
 * the toolbar with an up arrow, and onOptionsItemSelected turns that arrow into a back press.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug;

import model.ContentType;

import kotlin.Unit;

import app.billing.QrTypeMapper;
import app.billing.BarcodeUtils;

import scan.parse.ResultType;


import log.AppLogger;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import res.Strings;
import res.LayoutIds;
import res.ViewIds;

import base.BaseActivity;

import app.history.HistoryItem;
import app.history.HistoryEntry;

import qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;

import com.google.zxing.BarcodeFormat;

public final class DebugDataActivity extends BaseActivity {

    /**
     * Only instance of the launcher, since its constructor is private; callers reach start through
     * this field.
     */
    public static final DebugLauncher launcher = new DebugLauncher();

    /**
     * Kotlin-style companion holder, which is why start returns Unit on success rather than being
     * void.
     */
    public static final class DebugLauncher {
        private DebugLauncher() {
        }

        // Opens the debug screen; returns null when no context is given.
        public final Unit start(Context context) {
            Unit result;
            if (context != null) {
                // Uses an explicit Intent naming DebugDataActivity, so the given context only
                // supplies the package and the task to launch from.
                context.startActivity(new Intent(context, DebugDataActivity.class));
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
            return result;
        }
    }

    @Override
    protected void initViews() {
    }

    /**
     * Adds twenty create-history records in a fixed order of content types, one helper call each;
     * a failing save is logged inside the helper and the rest still run.
     */
    public final void addCreateHistory(View view) {
        insertCreateHistory(ContentType.Website, Strings.decode("", ""));
        insertCreateHistory(ContentType.WiFi, Strings.decode("", ""));
        insertCreateHistory(ContentType.WiFi, Strings.decode("", ""));
        insertCreateHistory(ContentType.Text, Strings.decode("", ""));
        insertCreateHistory(ContentType.Contact, Strings.decode("", ""));
        insertCreateHistory(ContentType.Tel, Strings.decode("", ""));
        insertCreateHistory(ContentType.Email, Strings.decode("", ""));
        insertCreateHistory(ContentType.Sms, Strings.decode("", ""));
        insertCreateHistory(ContentType.Calendar, Strings.decode("", ""));
        insertCreateHistory(ContentType.MyCard, Strings.decode("", ""));
        insertCreateHistory(ContentType.Facebook, Strings.decode("", ""));
        insertCreateHistory(ContentType.Facebook, Strings.decode("", ""));
        insertCreateHistory(ContentType.Instagram, Strings.decode("", ""));
        insertCreateHistory(ContentType.Instagram, Strings.decode("", ""));
        insertCreateHistory(ContentType.Whatsapp, Strings.decode("", ""));
        insertCreateHistory(ContentType.Youtube, Strings.decode("", ""));
        insertCreateHistory(ContentType.Twitter, Strings.decode("", ""));
        insertCreateHistory(ContentType.Spotify, Strings.decode("", ""));
        insertCreateHistory(ContentType.Paypal, Strings.decode("", ""));
        insertCreateHistory(ContentType.Viber, Strings.decode("", ""));
    }

    /**
     * Adds twenty-one scan-history records, all QR_CODE except the ISBN and PRODUCT pair, which
     * are EAN_13; as with the create records, each save fails on its own without stopping the
     * list.
     */
    public final void addScanHistory(View view) {
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.ADDRESSBOOK, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.CALENDAR, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.EMAIL_ADDRESS, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.GEO, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.ADDRESSBOOK, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.WIFI, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.EAN_13, ResultType.ISBN, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.EAN_13, ResultType.PRODUCT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.SMS, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEL, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(BarcodeFormat.QR_CODE, ResultType.TEXT, Strings.decode("", ""), Strings.decode("", ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that initData enables, so this branch only fires when
        // that arrow is shown.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other item falls through to the base class, which returns false when nothing else
        // handles it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the view with ViewIds.toolbar, or the cast and
        // setSupportActionBar in initData get nothing to work with.
        return LayoutIds.activity_debug_data;
    }

    @Override
    protected void initData() {
        // The toolbar must become the support action bar before getSupportActionBar can return it
        // below.
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("");
            // Shows the up arrow whose clicks reach the android.R.id.home branch of
            // onOptionsItemSelected.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Runs the ResultType through BarcodeUtils.normalizeType before building the HistoryEntry,
     * then saves it through the CreateHistoryRepository singleton for this context; any Exception
     * from mapping, construction or saving is logged and swallowed, so callers never see a
     * failure.
     */
    private final void insertScanHistory(BarcodeFormat format, ResultType type, String text, String displayText) {
        try {
            CreateHistoryRepository.getInstance(getContext()).save(new HistoryEntry(format, BarcodeUtils.normalizeType(type), text, displayText, ""));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    /**
     * Maps the ContentType with QrTypeMapper.toCreateType and passes the same text as both the
     * second and third HistoryItem arguments, then saves through the ScanHistoryRepository
     * singleton; as in insertScanHistory, every Exception is only logged.
     */
    private final void insertCreateHistory(ContentType type, String text) {
        try {
            ScanHistoryRepository.getInstance(getContext()).save(new HistoryItem(QrTypeMapper.toCreateType(type), text, text, ""));
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }
}
