/*
 * Checks ScanConstraintLayout's touch handling. Synthetic down/up pairs are fed straight to
 * onTouchEvent, and a listener records each callback in order. Two taps 100 ms apart must report a
 * release for the first lift, then a scale of 0.0 and a second release for the double tap.
 */
package qrcodereader.barcodescanner.scan.qrscanner.qrcode;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanConstraintLayoutTest {
    @Test
    public void doubleTapZoomsOutAndLiftReportsRelease() {
        ScanConstraintLayout layout = new ScanConstraintLayout(RuntimeEnvironment.getApplication(), null);
        List<String> calls = new ArrayList<>();
        layout.setScaleChangeListener(new ScanConstraintLayout.ScaleChangeListener() {
            @Override public void onScaleChanged(float scale) { calls.add("scale " + scale); }
            @Override public void onTouchReleased() { calls.add("released"); }
        });
        long t = SystemClock.uptimeMillis();
        tap(layout, t);
        tap(layout, t + 100);
        assertEquals(List.of("released", "scale 0.0", "released"), calls);
    }

    /**
     * Each tap is a down at time t and an up 20 ms later, both at (50, 50), so the second tap
     * starts 80 ms after the first one ends.
     */
    private static void tap(ScanConstraintLayout layout, long t) {
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 50, 0);
        layout.onTouchEvent(down);
        layout.onTouchEvent(up);
    }
}
