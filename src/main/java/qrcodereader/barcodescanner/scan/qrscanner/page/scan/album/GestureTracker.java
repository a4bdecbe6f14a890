/*
 * Turns raw touch events into scale, drag and fling callbacks on a GestureListener. onTouchEvent
 * sends every event to a ScaleGestureDetector first, then to handleMotion. handleMotion follows
 * one active pointer and reports movement deltas as drags once the distance from the last position
 * reaches the touch slop. On lift it reports a fling if the velocity is high enough. A
 * VelocityTracker lives from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, where it is recycled.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan.album;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class GestureTracker {
    /**
     * Pointer whose position drives drags; INVALID_POINTER_ID between gestures.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Index of the active pointer in the current event, recomputed at the end of each handleMotion
     * call.
     */
    private int activePointerIndex = 0;
    private final float touchSlop;
    private final float minFlingVelocity;
    private float lastX;
    private float lastY;
    /**
     * Set once movement reaches touchSlop and cleared on each ACTION_DOWN.
     */
    private boolean dragging;
    private GestureListener listener;
    private final ScaleGestureDetector.OnScaleGestureListener onScaleGestureListener
            = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            // A NaN or infinite factor is skipped; returning false lets the detector keep
            // accumulating until a usable factor arrives.
            if (Float.isNaN(scale) || Float.isInfinite(scale))
                return false;
            listener.onScale(scale, detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning true lets the detector go on to report the gesture.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };
    private final ScaleGestureDetector scaleDetector;
    private VelocityTracker velocityTracker;

    GestureTracker(Context context, GestureListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
        scaleDetector = new ScaleGestureDetector(context, onScaleGestureListener);
    }

    /**
     * getX throws for an invalid index, such as -1 from findPointerIndex; the fallback reads the
     * first pointer instead.
     */
    private float getPointerX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    private float getPointerY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    private boolean handleMotion(MotionEvent event) {
        // Masking removes the pointer-index bits, so multi-touch events match these cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first finger of each gesture becomes the active pointer, and a new tracker
                // is obtained per gesture.
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null)
                    velocityTracker.addMovement(event);
                lastX = getPointerX(event);
                lastY = getPointerY(event);
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                float x = getPointerX(event);
                float y = getPointerY(event);
                float dx = x - lastX;
                float dy = y - lastY;
                if (!dragging)
                    dragging = (Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop);

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    // The last position advances only while dragging, so movement before the slop
                    // is crossed accumulates.
                    lastY = y;

                    /* Add the movement if dragging */
                    if (velocityTracker != null)
                        velocityTracker.addMovement(event);
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (dragging && velocityTracker != null) {
                    lastX = getPointerX(event);
                    lastY = getPointerY(event);
                    velocityTracker.addMovement(event);
                    // 1000 gives velocities in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();

                    // A fling needs either axis to reach minFlingVelocity; velocities are passed
                    // negated.
                    if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity))
                        listener.onFling(lastX, lastY, -vX, -vY);

                }
                // Released whether or not a fling was reported.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Extracts the index of the pointer being lifted.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                if (event.getPointerId(pointerIndex) == activePointerId) {
                    int newPointerIndex;
                    // When the active pointer lifts, the other of the first two pointers takes
                    // over.
                    if (pointerIndex == 0)
                        newPointerIndex = 1;
                    else
                        newPointerIndex = 0;

                    /* Record the position as if the touch restarted there */
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }

        /* Update the active pointer. */
        activePointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);
        // Always reports the event as consumed.
        return true;
    }

    boolean isDragging() {
        return dragging;
    }

    boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    boolean onTouchEvent(MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);
            // The scale detector sees each event before the drag logic. An
            // IllegalArgumentException from a pointer lookup is swallowed, and the event still
            // counts as handled.
            return handleMotion(event);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }
}
