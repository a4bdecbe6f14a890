/*
 * Holds five static, non-final integer view identifiers, so any code can reassign them.
 */
package app.camera;

public final class CameraViewIds {
    public static int firstViewId = 2131296512;
    public static int secondViewId = 2131296513;
    public static int thirdViewId = 2131296514;
    public static int fourthViewId = 2131296903;
    public static int fifthViewId = 2131296927;
}
