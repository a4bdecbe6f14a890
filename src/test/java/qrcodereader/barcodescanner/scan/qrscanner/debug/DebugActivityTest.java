package qrcodereader.barcodescanner.scan.qrscanner.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.page.scan.result.ScanResultActivity;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {
    @Test
    public void eachButtonOpensItsScreen() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ViewGroup buttons = (ViewGroup) activity.findViewById(R.id.debugActionButton).getParent();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && child.getId() == View.NO_ID) {
                child.performClick();
                ShadowLooper.idleMainLooper();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    opened.add(next.getComponent().getShortClassName());
                    Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
                    assertEquals(false, screen.isFinishing());
                }
            }
        }
        assertEquals(List.of(".debug.ad.DebugAdActivity", ".debug.DebugDataActivity", ".debug.DebugScanLibActivity",
                ".util.debug.DebugConfigActivity", ".debug.DebugViewActivity"), opened);
    }

    @Test
    public void fakeScanButtonOfTheHomePageOpensTheResult() {
        DebugViewActivity activity = Robolectric.buildActivity(DebugViewActivity.class).setup().get();
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.quickScanOn).performClick();
        assertEquals(ScanResultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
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
