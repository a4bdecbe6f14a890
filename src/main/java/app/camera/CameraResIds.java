/*
 * Holds one static, non-final integer resource identifier.
 */
package app.camera;

public final class CameraResIds {
    public static int resId = 2131755008;
}
