/*
 * Launches the app as a launcher would and checks the main screen's tabs and its permission path.
 * launchController follows the package's launch intent to SplashActivity and builds it. It then
 * takes the intent that the finished splash started and builds MainActivity from that intent.
 * Other tests reuse this path through launch to get a main screen in the same state. The two tests
 * here check which fragment is visible in fragmentContainer after tab clicks, Back, and a denied
 * permission request.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import app.history2.ScanTabsFragment;
import app.qrcreate.CreateMenuFragment;
import app.scan.CameraScanFragment;
import app.scan.HomeFragment;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.page.setting.SettingsFragment;
import res.Strings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The launcher starts the splash, which opens MainActivity once and finishes. */
    public static MainActivity launch(boolean cameraGranted) {
        // Only the built activity is returned; launchController returns the controller itself for
        // callers that drive the lifecycle further.
        return launchController(cameraGranted).get();
    }

    public static ActivityController<MainActivity> launchController(boolean cameraGranted) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // When cameraGranted is true, the permission named by Strings.decode is granted before the
        // splash starts. Otherwise the permission stays ungranted, and
        // deniedCameraShowsPermissionPage relies on that.
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Strings.decode("", ""));
        }
        Intent launcher = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started intent is resolved through the package manager, so it may name MainActivity
        // directly or reach it through the manifest.
        assertEquals(MainActivity.class.getName(), pm.resolveActivity(next, 0).activityInfo.name);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Idles the main looper for one simulated second, so work delayed during startup runs
        // before the caller inspects the screen.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        return main;
    }

    /**
     * Returns the first fragment in fragmentContainer that is not hidden, or null when there is
     * none; hidden fragments can share the container and are skipped.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragmentContainer && !fragment.isHidden()) return fragment;
        }
        return null;
    }

    @Test
    public void launcherReachesScanTabAndEachTabShowsItsPage() {
        MainActivity main = launch(true);
        assertTrue(shown(main) instanceof CameraScanFragment);
        main.findViewById(R.id.tabHistory).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof ScanTabsFragment);
        main.findViewById(R.id.tabSettings).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof SettingsFragment);
        // Clicking tabScan while the camera page is shown leads to CreateMenuFragment, not to
        // CameraScanFragment.
        main.findViewById(R.id.tabScan).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(main) instanceof CreateMenuFragment);
        // Back returns to tab 1 and its camera page instead of finishing the activity.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, main.currentTab);
        assertTrue(shown(main) instanceof CameraScanFragment);
        assertFalse(main.isFinishing());
    }

    @Test
    public void deniedCameraShowsPermissionPage() {
        MainActivity main = launch(false);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request made at launch is answered with a denial, using the request's own code and
        // permission names.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // After the denial, currentTab is -1 and HomeFragment is the fragment shown in the
        // container.
        assertEquals(-1, main.currentTab);
        assertTrue(shown(main) instanceof HomeFragment);
    }
}
