/*
 * Checks that a language index stored by setAppLocale and read back from PreferenceStore yields a
 * context whose configuration and systemLocale are both Locale.GERMANY for index 3.
 */
package app.billing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import core.PreferenceStore;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleUtilsTest {
    @Test
    public void storedLanguageIndexWrapsContextInThatLocale() {
        Context app = RuntimeEnvironment.getApplication();
        // setAppLocale must store the index under localeKey, since the next line reads it from
        // there.
        LocaleUtils.setAppLocale(app, 3);
        // as BaseActivity.attachBaseContext reads it back
        Context wrapped = LocaleUtils.wrapContext(app, PreferenceStore.get().getInt(LocaleUtils.localeKey, -1));
        assertEquals(Locale.GERMANY, wrapped.getResources().getConfiguration().getLocales().get(0));
        assertEquals(Locale.GERMANY, LocaleUtils.systemLocale(wrapped));
    }
}
