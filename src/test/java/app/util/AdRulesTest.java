/*
 * Checks three ad helpers. TimeLimitChecker must treat an integer resource as an end time counted
 * in ten-second units, and CountryCodeResolver must prefer a stored country over the SIM's and
 * upper-case it. AdConfigA must keep its two unit ids apart. withLimit wraps the application in a
 * context whose resources answer every integer lookup with the given value.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import app.ads.config.AdConfigA;
import core.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private Context withLimit(int tenSeconds) {
        Resources base = app.getResources();
        // getInteger returns tenSeconds for any id, so whichever integer resource the checker
        // reads gets the test's value.
        Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getInteger(int id) {
                return tenSeconds;
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    @Test
    public void timeLimitIsAnEndTimeInTenSecondUnits() {
        // Current time in ten-second units; ±60 units puts the limit ten minutes ahead or behind.
        int now = (int) (System.currentTimeMillis() / 10000);
        assertTrue(TimeLimitChecker.isWithinLimit(withLimit(now + 60)));
        assertFalse(TimeLimitChecker.isWithinLimit(withLimit(now - 60)));
        // With the app's real resources, the limit already lies in the past.
        assertFalse(TimeLimitChecker.isWithinLimit(app));
    }

    @Test
    public void countryCodeFromStoredValueThenSim() {
        // SIM "fr" comes back upper-cased as "FR"; once "de" is stored under ad_country_code, it
        // wins over the SIM.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        assertEquals("FR", CountryCodeResolver.getCountryCode(app));
        PreferenceStore.get().putString("ad_country_code", "de");
        assertEquals("DE", CountryCodeResolver.getCountryCode(app));
    }

    @Test
    public void adConfigKeepsPrimaryAndSecondaryIdsApart() {
        AdConfigA config = new AdConfigA(app, "primary", "secondary");
        assertEquals("primary", config.getUnitId());
        assertEquals("secondary", config.getUnitId2());
    }
}
