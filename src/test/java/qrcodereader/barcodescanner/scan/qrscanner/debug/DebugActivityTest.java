/*
 * Drives the debug screens under Robolectric through three tests. Every button without an id next
 * to the debug action button must start a screen, and that screen must build without finishing.
 * The home page of the debug view screen must send a fake scan to the result screen. Values
 * written under shared keys by other screens must not break a later launch. rowOf lays out a
 * RecyclerView at a fixed size so that its view holders exist before a row is clicked.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.page.create.kind.CreateWhatsappActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.lan.LanguageListActivity;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    @Test
    public void eachButtonOpensItsScreen() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        // The buttons are the children of debugActionButton's parent. Only Buttons with no id are
        // clicked, so debugActionButton itself and other buttons with ids are skipped.
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.debugActionButton).getParent();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && child.getId() == View.NO_ID) {
                child.performClick();
                // Idling the main looper lets any work the click posted run before the started
                // intent is read.
                ShadowLooper.idleMainLooper();
                Intent next = shadowOf(activity).getNextStartedActivity();
                // A button that starts nothing is skipped. Each started screen is itself built, to
                // check that it opens without finishing.
                if (next != null) {
                    opened.add(next.getComponent().getShortClassName());
                    Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
                    assertEquals(false, screen.isFinishing());
                }
            }
        }
        // The expected list follows the order of the buttons in the layout.
        assertEquals(List.of(".debug.ad.DebugAdActivity", ".debug.DebugDataActivity", ".debug.DebugScanLibActivity",
                ".util.debug.DebugConfigActivity", ".debug.DebugViewActivity"), opened);
    }

    @Test
    public void fakeScanButtonOfTheHomePageOpensTheResult() {
        // Page 1 of viewPager is selected without animation, and the looper is then idled so that
        // quickScanOn is attached before the click.
        DebugViewActivity activity = Robolectric.buildActivity(DebugViewActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.quickScanOn).performClick();
        assertEquals(ScanResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hidden keys are one key here: an int, a String and a Boolean stored under it in turn break no screen. */
    @Test
    public void valueOfAnotherTypeUnderAKeyBreaksNoLaterScreen() {
        // Three screens write in turn: a row of the language list, the first entry of the WhatsApp
        // form's picker dialog, and the debug switch. The final launch of the language list must
        // not finish.
        LanguageListActivity list = Robolectric.buildActivity(LanguageListActivity.class).setup().get();
        rowOf(list.findViewById(R.id.language_list), 3).performClick();
        CreateWhatsappActivity form = Robolectric.buildActivity(CreateWhatsappActivity.class).setup().get();
        form.findViewById(R.id.picker_text).performClick();
        rowOf(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 0).performClick();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ((SwitchCompat) debug.findViewById(R.id.debugSwitch)).setChecked(true);
        assertEquals(false, Robolectric.buildActivity(LanguageListActivity.class).setup().get().isFinishing());
        // DebugSettings.init must also complete without throwing after these writes.
        DebugSettings.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; without this
     * step, findViewHolderForAdapterPosition finds no holder.
     */
    private static View rowOf(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
