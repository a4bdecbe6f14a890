/*
 * Opens a URL by trying up to four launch routes in order and stopping at the first that succeeds.
 * Store links go to com.android.vending. Other links starting with "http" go to a custom tab
 * pinned to com.android.chrome, then to org.chromium.webview_shell. Anything left goes to a plain
 * ACTION_VIEW intent. Each route has its own try block, so a throw, such as a missing pinned
 * package, moves on to the next route.
 */
package net.galdelio.ad.api.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

public class SomaIntentHelper {

    public static boolean openUrl(Context context, String url) {
        // Set only after a launch call returns, so a route that throws leaves it false for the
        // next route.
        boolean handleSuccess = false;
        try {
            if (url.startsWith("market")
                    || url.startsWith("https://play.google.com/store/apps/d")
                    || url.startsWith("http://play.google.com/store/apps/d")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");
                // NEW_TASK lets startActivity work when the context is not an Activity, such as
                // the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                handleSuccess = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // "http" also matches "https"; a "tel:" string skips both custom-tab routes and
            // reaches the last one.
            if (!handleSuccess && url.startsWith("http")) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customIntent = builder.build();
                customIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customIntent.intent.setPackage("com.android.chrome");
                customIntent.launchUrl(context, Uri.parse(url));
                handleSuccess = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (!handleSuccess && url.startsWith("http")) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                CustomTabsIntent customIntent = builder.build();
                customIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customIntent.intent.setPackage("org.chromium.webview_shell");
                customIntent.launchUrl(context, Uri.parse(url));
                handleSuccess = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Names no package, so the system picks any app that views this URI; if it throws, the
            // method returns false.
            if (!handleSuccess) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                handleSuccess = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return handleSuccess;
    }
}
