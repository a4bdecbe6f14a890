/*
 * Checks AppSettings against the "qr_prefs" preferences file. Switches and the search engine
 * persist under fixed keys and reload on a fresh instance. Subscribe type 101 alone counts as a
 * purchase and posts an ActionEvent of type 3 on the EventBus, and the rate prompt advances
 * through stages with the scan count. restart nulls the static instance by reflection so the next
 * getInstance reloads from storage, and setUp empties the file before every test.
 */
package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import bus.BusProvider;
import events.ActionEvent;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Assumes AppSettings stores in this same file; mode 0 is private.
     */
    private final SharedPreferences prefs = ctx.getSharedPreferences("qr_prefs", 0);

    /** A new process: the next getInstance loads the stored values again. */
    private AppSettings restart() throws Exception {
        Field f = AppSettings.class.getDeclaredField("instance");
        f.setAccessible(true);
        // A static field, so the target object is null.
        f.set(null, null);
        return AppSettings.getInstance(ctx);
    }

    public static class Listener {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(ActionEvent e) {
            types.add(e.type);
        }
    }

    @Before
    public void setUp() {
        prefs.edit().clear().commit();
    }

    @Test
    public void switchesAndEnginePersistUnderTheirKeysAndLoadBack() throws Exception {
        AppSettings s = restart();
        s.setBeepEnabled(ctx, true);
        s.setVibrationEnabled(ctx, false);
        s.setCopyEnabled(ctx, true);
        AppSettings.setSearchEngine(ctx, "Bing");
        assertTrue(prefs.getBoolean("pref_key_beep", false));
        assertFalse(prefs.getBoolean("pref_key_vibration", true));
        assertTrue(prefs.getBoolean("pref_key_copy", false));
        assertEquals("Bing", prefs.getString("pref_key_search_engine_config", null));

        // Opposite values are written straight to the file, so the reloaded instance must show
        // them to prove getInstance reads storage rather than keeping old values.
        prefs.edit().putBoolean("pref_key_beep", false).putBoolean("pref_key_vibration", true)
                .putBoolean("pref_key_copy", false).putString("pref_key_search_engine_config", "Yandex").commit();
        s = restart();
        assertFalse(s.isBeepEnabled());
        assertTrue(s.isVibrationEnabled());
        assertFalse(s.isCopyEnabled());
        assertEquals("Yandex", AppSettings.getSearchEngineValue());
        // Nothing stored yet: unpaid, rating at stage 1.
        assertFalse(AppSettings.isSubscribed());
        assertEquals(1, AppSettings.getRateUsType());
    }

    @Test
    public void onlyType101IsAPurchaseAndPostsActionEvent3() throws Exception {
        AppSettings s = restart();
        Listener listener = new Listener();
        BusProvider.getBus().register(listener);
        try {
            // Type 100 neither removes ads nor posts an event.
            s.setSubscribeType(ctx, 100);
            assertFalse(AppSettings.isAdFree());
            assertEquals(List.of(), listener.types);
            s.setSubscribeType(ctx, 101);
            assertTrue(AppSettings.isSubscribed() && AppSettings.isPremium() && AppConfig.isAdFree());
            // Exactly one event, of type 3, and the type is stored as an int.
            assertEquals(List.of(3), listener.types);
            assertEquals(101, prefs.getInt("pref_key_subscribe_type", 0));
        } finally {
            // Runs even when an assertion fails, since the bus registration and the purchase state
            // are static and would carry into later tests.
            BusProvider.getBus().unregister(listener);
            s.setSubscribeType(ctx, 0);
        }
    }

    @Test
    public void ratePromptMovesThroughItsStages() throws Exception {
        AppSettings s = restart();
        // Scan count reset, rating not clicked and marked ready, so the stages depend only on the
        // scans below.
        AppSettings.resetScanStats();
        AppSettings.setRateClicked(false);
        AppSettings.setRateReady(true);
        AppSettings.recordScan(ctx);
        // One scan gives no prompt; the second gives stage 1.
        assertEquals(0, s.getRatePromptType());
        AppSettings.recordScan(ctx);
        assertEquals(1, s.getRatePromptType());
        s.updateRateClicked(ctx, true);
        // A click hides the prompt, and clearing the click flag does not bring it back until more
        // scans arrive.
        assertEquals(0, s.getRatePromptType());
        AppSettings.setRateClicked(false);
        assertEquals(0, s.getRatePromptType());
        for (int i = 0; i < 4; i++) {
            AppSettings.recordScan(ctx);
        }
        // Four more scans, six in all, reach stage 2.
        assertEquals(2, s.getRatePromptType());
        s.updateRateClicked(ctx, true);
        AppSettings.setRateClicked(false);
        assertEquals(0, s.getRatePromptType());
        AppSettings.recordScan(ctx);
        // One more scan, seven in all, reaches stage 3.
        assertEquals(3, s.getRatePromptType());
        s.updateRateClicked(ctx, true);
        AppSettings.setRateClicked(false);
        // After the third stage is clicked, the stored rate type is 4 and no prompt shows.
        assertEquals(4, AppSettings.getRateUsType());
        assertEquals(0, s.getRatePromptType());
        s.dismissRateUs(ctx);
        assertTrue(AppSettings.isRateUsDismissed());
        // Dismissal is persisted: a reloaded instance reports rate type -1.
        assertEquals(-1, restart().getRateUsType());
        // Reset so later tests start from zero scans.
        AppSettings.resetScanStats();
    }
}
