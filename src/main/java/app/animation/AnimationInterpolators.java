/*
 * Holds shared interpolator instances plus float and int interpolation helpers for animations. The
 * interpolators are static finals, so every caller shares one instance of each, created when the
 * class loads.
 */
package app.animation;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolator.CustomInterpolatorB;
import interpolator.CustomInterpolatorC;
import interpolator.CustomInterpolatorD;

public class AnimationInterpolators {
    public static final TimeInterpolator linearInterpolator = new LinearInterpolator();

    public static final TimeInterpolator customInterpolatorB = new CustomInterpolatorB();

    public static final TimeInterpolator customInterpolatorC = new CustomInterpolatorC();

    public static final TimeInterpolator customInterpolatorD = new CustomInterpolatorD();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

    /**
     * Not clamped: a t outside 0 to 1 extrapolates, for example lerp(0, 10, 1.5) = 15.
     */
    public static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    // 设一个分段线性插值方法
    public static float lerpClamped(float a, float b, float t0, float t1, float t) {
        // Example with a=0, b=100, t0=0.2, t1=0.6 and t=0.4: t2 = 0.2/0.4 = 0.5, so the result is
        // 50. When t0 equals t1, the first two branches cover every t, so the division never sees
        // zero.
        if (t <= t0) {
            return a;
        } else if (t >= t1) {
            return b;
        } else {
            float t2 = (t - t0) / (t1 - t0);
            return lerp(a, b, t2);
        }
    }

    public static int lerpInt(int a, int b, float t) {
        // Math.round on a float returns an int, and a half rounds up. For a=10, b=20, t=0.25 the
        // result is 10 + round(2.5) = 13; for a=20, b=10 it is 20 + round(-2.5) = 18.
        return a + Math.round((b - a) * t);
    }
}
