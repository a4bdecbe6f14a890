/*
 * Asserts nothing; it only prints, for running by hand. start follows the launch intent to its
 * activity, takes the intent that activity started, and builds that activity. It then idles the
 * main looper for a second and draws the decor view into a bitmap to produce the PNG. print and
 * collect walk the view tree depth-first and add the text of every shown TextView in order.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import res.Strings;

/**
 * Starts the program as a launcher does, under Robolectric: App, then the activity of the package's launch
 * intent (SplashActivity), then the activity the splash opens. Prints each screen and its visible texts, and
 * writes target/start-screen.png.
 * Run: mvn -B test -Dtest=StartApp (the camera permission the app asks for is granted, as a user would).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Prints the Application class that Robolectric created from the manifest.
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Strings.decode("", ""));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // named resolves the component's class from the intent, so no activity class is written
        // into the code here.
        Activity splash = Robolectric.buildActivity(named(launcher), launcher).setup().get();
        print(splash);
        // If the splash started nothing, next is null and the print below throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash finished: " + splash.isFinishing() + ", opens " + next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(named(next), next).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        print(main);
        View root = main.getWindow().getDecorView();
        // Width and height are raised to at least 1 because createBitmap rejects a zero size,
        // which a decor view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path is resolved against the process's working directory.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Class<? extends Activity> named(Intent intent) throws ClassNotFoundException {
        // asSubclass makes a component that is not an Activity fail with a ClassCastException
        // instead of passing through an unchecked cast.
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }

    private static void print(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Visible texts:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not shown, either itself or through a hidden ancestor, is skipped
        // together with all its children.
        if (!view.isShown()) return;
        // Empty TextViews are left out; Buttons and other subclasses of TextView are included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
