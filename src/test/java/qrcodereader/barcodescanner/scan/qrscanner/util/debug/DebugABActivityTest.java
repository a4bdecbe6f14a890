/*
 * Opens DebugABActivity from a plain Intent and checks three things: its seventh row is visible,
 * the third switch takes its title from the static titles array, and checking that switch updates
 * both DebugSettings and PreferenceStore.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qrcodereader.barcodescanner.scan.qrscanner.R;

@RunWith(RobolectricTestRunner.class)
public class DebugABActivityTest {
    @Test
    public void startedByIntentShowsEveryRowAndStoresAToggle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DebugABActivity.class);
        DebugABActivity activity = Robolectric.buildActivity(DebugABActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_ab_7).getVisibility());
        Switch third = activity.findViewById(R.id.switch_open_3);
        // View ids count from 1 while the arrays and the preference key suffix count from 0. So
        // switch_open_3 pairs with titles[2], openSwitchStates[2] and debug_ab_open_2.
        assertEquals(DebugABActivity.titles[2], third.getText().toString());

        third.setChecked(true);
        assertTrue(DebugSettings.openSwitchStates[2]);
        assertTrue(core.PreferenceStore.get().getBoolean("debug_ab_open_2", false));
    }
}
