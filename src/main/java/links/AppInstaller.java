/*
 * Checks whether a package is installed and opens its store listing, trying the store app first
 * and the store's web page when no app handles that link.
 */
package links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Whether an app is installed, and its store page. */
public final class AppInstaller {
    public static final String VIBER = "com.viber.voip";

    private AppInstaller() {
    }

    /** Whether Viber is installed. */
    public static boolean isInstalled(Context context) {
        return hasPackage(context, VIBER);
    }

    public static boolean hasPackage(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra details; the call serves only to throw
            // NameNotFoundException when the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no app claims the market scheme; the same package id goes into the web
            // listing instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
