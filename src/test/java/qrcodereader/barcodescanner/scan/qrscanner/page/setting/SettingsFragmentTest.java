/*
 * Tests SettingsFragment hosted in a bare AppCompatActivity, added over the content view so its
 * view exists before each test. Row clicks are checked against what lands in PreferenceStore, in
 * the static AppSettings, in dialogs and in started activities. AppSettings and the stored choices
 * outlive a test, so tests that change them put the old values back at the end.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import app.billing.LocaleUtils;
import config.AppSettings;
import core.PreferenceStore;
import qrcodereader.barcodescanner.scan.qrscanner.App;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.MainActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.lan.LanguageListActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingsFragmentTest {
    private AppCompatActivity host;
    private View page;

    @Before
    public void showSettings() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsFragment fragment = new SettingsFragment();
        // commitNow runs the transaction synchronously, so getView on the next line is non-null; a
        // plain commit would leave page null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        page = fragment.getView();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesAndEngineAreStoredForTheScannerAndResultScreen() {
        AppSettings settings = AppSettings.getInstance(host);
        // The starting values are read first, so the test works from whatever defaults it finds
        // and expects each click to flip exactly one value.
        boolean vibrate = settings.isVibrationEnabled(), beep = settings.isBeepEnabled(), copy = settings.isCopyEnabled();
        int[] switches = {R.id.vibrationSwitch, R.id.soundSwitch, R.id.dialogSwitch};
        for (int id : switches) page.findViewById(id).performClick();
        PreferenceStore store = PreferenceStore.get();
        // Each switch must write its inverted value both to PreferenceStore under its key and to
        // the AppSettings getters that the scanner and result screen read.
        assertEquals(!vibrate, store.getBoolean("pref_key_vibration", vibrate));
        assertEquals(!beep, store.getBoolean("pref_key_beep", beep));
        assertEquals(!copy, store.getBoolean("pref_key_copy", copy));
        assertEquals(!vibrate, settings.isVibrationEnabled());
        assertEquals(!beep, settings.isBeepEnabled());
        assertEquals(!copy, settings.isCopyEnabled());

        String engine = AppSettings.getSearchEngineValue();
        // languageRow opens the search engine picker dialog; the language list is opened by
        // languageListRow in the last test.
        page.findViewById(R.id.languageRow).performClick();
        idle();
        AlertDialog engines = (AlertDialog) ShadowDialog.getLatestDialog();
        // The label at position 2 is read from the dialog's adapter, so the asserts hold for
        // whatever engines are listed.
        String chosen = (String) engines.getListView().getAdapter().getItem(2);
        engines.getListView().performItemClick(null, 2, 2);
        idle();
        // The chosen label must be stored under pref_key_search_engine_config and also shown in
        // languageText.
        assertEquals(chosen, store.getString("pref_key_search_engine_config", null));
        assertEquals(chosen, ((TextView) page.findViewById(R.id.languageText)).getText().toString());
        // the settings live in static fields too: give the next tests the defaults back
        for (int id : switches) page.findViewById(id).performClick();
        // The repeated switch clicks flip each switch back, and setSearchEngine restores the
        // engine read at the start.
        AppSettings.setSearchEngine(host, engine);
    }

    @Test
    public void removeAdsWhileUnpaidShowsTheErrorAndKeepsAds() {
        // linkRow is the remove-ads row. With subscribe type still 0, tapping it shows an error
        // dialog and leaves both the ad container and the row visible.
        page.findViewById(R.id.linkRow).performClick();
        idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(error);
        assertTrue(error.isShowing());
        assertFalse(AppSettings.isSubscribed());
        assertEquals(View.VISIBLE, page.findViewById(R.id.adContainer).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.linkRow).getVisibility());
    }

    @Test
    public void infoRowShowsItsDialogAndVersionOpensTheDebugScreen() {
        // dialogRow shows an info dialog, and tapping versionText launches DebugActivity.
        page.findViewById(R.id.dialogRow).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        page.findViewById(R.id.versionText).performClick();
        assertEquals(DebugActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void purchaseHidesAdsAndRemoveAds() {
        // Subscribe type 101 makes the fragment hide its ad container and the remove-ads row once
        // the looper idles. The finally block resets the type to 0 even when an assert fails,
        // because the value is static.
        try {
            AppSettings.getInstance(host).setSubscribeType(host, 101);
            idle();
            assertEquals(View.GONE, page.findViewById(R.id.adContainer).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.linkRow).getVisibility());
        } finally {
            AppSettings.getInstance(host).setSubscribeType(host, 0);
        }
    }

    @Test
    public void chosenLanguageIsStoredAndUsedByARecreatedScreen() {
        page.findViewById(R.id.languageListRow).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        LanguageListActivity list = Robolectric.buildActivity(LanguageListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.language_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Manual measure and layout give the list view holders, so the holder at position 3 exists
        // to be tapped.
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The stored locale key holds the row position 3. The screen then restarts MainActivity
        // and finishes itself.
        assertEquals(3, PreferenceStore.get().getInt(LocaleUtils.localeKey, -1));
        Intent restart = shadowOf(list).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(list.isFinishing());

        RuntimeEnvironment.setQualifiers("en-rUS"); // the restarted app starts from the system's language
        LanguageListActivity again = Robolectric.buildActivity(LanguageListActivity.class).setup().get();
        // A new LanguageListActivity and a FeedbackActivity both come up in Locale.GERMANY despite
        // the en-rUS qualifiers. The stored index 3 therefore overrides the system locale for
        // screens created afterwards.
        assertEquals(Locale.GERMANY, again.getResources().getConfiguration().getLocales().get(0));
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals(Locale.GERMANY, feedback.getResources().getConfiguration().getLocales().get(0));
    }
}
