/*
 * Turns pinch and double-tap gestures on this layout into a zoom level between 0 and 2 and reports
 * it to a listener. onTouchEvent passes every event to a GestureDetector for double taps and to a
 * ScaleGestureDetector for pinches. Each pinch step adds the change in scale factor since the
 * previous step to currentScale, clamps it and reports it. A double tap resets the level to 0, and
 * lifting a finger reports onTouchReleased; without a listener, pinches still update the level but
 * nothing is reported.
 */
package qrcodereader.barcodescanner.scan.qrscanner.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ScanConstraintLayout extends ConstraintLayout implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * 缩放
     */
    private float lastScaleFactor = 0;
    /**
     * Accumulated zoom level, kept within 0..2 by onScale and set back to 0 by resetScale.
     */
    private float currentScale = 0;


    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    private ScaleChangeListener scaleChangeListener;

    public ScanConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, this);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(scaleChangeListener != null){
                    // Zoom out fully; the next pinch starts from there.
                    resetScale();
                    scaleChangeListener.onScaleChanged(0);
                }
                return super.onDoubleTap(e);
            }
        });
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // Adds only the change since the last step: with a baseline of 1.0, factors 1.3 then 1.5
        // add 0.3 then 0.2, so the level goes from 0 to 0.5.
        currentScale += scaleFactor - lastScaleFactor;
        if (currentScale > 2) {
            currentScale = 2;
        }
        if (currentScale < 0) {
            currentScale = 0;
        }
        lastScaleFactor = scaleFactor;
        if (null != scaleChangeListener){
            scaleChangeListener.onScaleChanged(currentScale);
        }
        // Returning false tells the detector not to consume the step, so getScaleFactor keeps
        // measuring from the pinch start; that is why the previous factor is subtracted above.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Baseline for the cumulative factor, so the first step adds factor minus 1; returning
        // true lets the detector go on to call onScale.
        lastScaleFactor = 1.0f;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The release is reported before either detector sees the event.
        if(null != scaleChangeListener && event.getAction() == MotionEvent.ACTION_UP){
            scaleChangeListener.onTouchReleased();
        }
        gestureDetector.onTouchEvent(event);
        // The scale detector's result decides whether this view keeps receiving the rest of the
        // touch stream.
        return scaleDetector.onTouchEvent(event);
    }

    public void setScaleChangeListener(ScaleChangeListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    /**
     * Only the level is reset; lastScaleFactor gets its new baseline from onScaleBegin at the next
     * pinch.
     */
    public void resetScale(){
        currentScale = 0;
    }

    public interface ScaleChangeListener {
        void onScaleChanged(float scale);
        void onTouchReleased();
    }
}
