package qrcodereader.barcodescanner.scan.qrscanner.debug;

import B2.ContentType;

import B7.q_2;

import D8.QrTypeMapper;
import D8.BarcodeUtils;

import F2.b_2;

import N7.g_2;
import N7.l_2;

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

import ui.dialog.e_2;

public final class DebugDataActivity extends BaseActivity {

    public static final DebugLauncher launcher = new DebugLauncher(null);

    public static final class DebugLauncher {
        public DebugLauncher(g_2 marker) {
            this();
        }

        private DebugLauncher() {
        }

        // Opens the debug screen; returns null when no context is given.
        public final q_2 start(Context context) {
            q_2 result;
            if (context != null) {
                context.startActivity(new Intent(context, DebugDataActivity.class));
                result = q_2.a;
            } else {
                result = null;
            }
            return result;
        }
    }

    @Override
    protected void setupViews() {
    }

    public final void addCreateHistory(View view) {
        l_2.e(view, "view");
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

    public final void addScanHistory(View view) {
        l_2.e(view, "view");
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.ADDRESSBOOK, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.CALENDAR, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.EMAIL_ADDRESS, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.GEO, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.ADDRESSBOOK, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.WIFI, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.EAN_13, b_2.ISBN, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.EAN_13, b_2.PRODUCT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.SMS, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEL, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
        insertScanHistory(e_2.QR_CODE, b_2.TEXT, Strings.decode("", ""), Strings.decode("", ""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        l_2.e(item, "item");
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_debug_data;
    }

    @Override
    protected void setupActionBar() {
        setSupportActionBar((Toolbar) findViewById(ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.w("");
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.t(true);
        }
    }

    private final void insertScanHistory(e_2 format, b_2 type, String text, String displayText) {
        try {
            ScanHistoryRepository.getInstance(getContext()).save(new HistoryEntry(format, BarcodeUtils.normalizeType(type), text, displayText, ""));
        } catch (Exception e) {
            AppLogger.report(AppLogger.companion, e, null, 1, null);
        }
    }

    private final void insertCreateHistory(ContentType type, String text) {
        try {
            CreateHistoryRepository.getInstance(getContext()).save(new HistoryItem(QrTypeMapper.toCreateType(type), text, text, ""));
        } catch (Exception e) {
            AppLogger.report(AppLogger.companion, e, null, 1, null);
        }
    }
}
