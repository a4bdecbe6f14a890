/*
 * Shows a non-cancelable quota bottom sheet whose dismissal sends the user out of the app, and
 * decides which app to send them to. showQuotaDialog fills two messages, colors the size figure in
 * each through highlightKeyword, and on dismissal calls launchFileManager and then restarts the
 * activity. launchFileManager scores the apps that answer a generic open-file request, starts the
 * first one scoring at least 50, and falls back to the home screen when none qualifies or starting
 * it fails.
 */
package app.dialog2;

import res.DialogLayouts;
import res.DialogStrings;
import res.ViewIds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import log.AppLogger;
import ui.ActivityHelper;
import perf.FileSizeProvider;
import ui.dialog.BaseDialog;

public final class FileChooserDialogs {
    public static final FileChooserDialogs instance = new FileChooserDialogs();

    private FileChooserDialogs() {}

    /**
     * Apply highlight styling to specific text portions
     * @param content Text to style
     * @param highlightText Text portion to highlight
     * @param color Highlight color
     * @return Styled SpannableString
     */
    private CharSequence highlightKeyword(String content, String highlightText, int color) {
        // The span goes onto this wrapper of content, so an exception below still returns the
        // text, just unstyled.
        SpannableString spannableString = new SpannableString(content);

        try {
            int length = highlightText.length();
            // Only the first occurrence is styled. Example: content "Free 120M left" with
            // highlightText "120M" gives start 5 and length 4, so the span covers 5 to 9, end
            // exclusive.
            int start = content.indexOf(highlightText);

            // An absent keyword collapses the span to the empty range 0..0, so nothing is colored
            // and no exception is raised.
            if (start < 0) {
                length = 0;
                start = 0;
            }

            // Create highlight span
            ColorStateList textColor = ColorStateList.valueOf(color);
            // A null family, style 0 and size -1 leave everything but the color unchanged; a null
            // highlightText throws before this point and is only logged.
            spannableString.setSpan(
                    new TextAppearanceSpan(null, 0, -1, textColor, null),
                    start,
                    length + start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        return spannableString;
    }

    /**
     * Displays a quota limit dialog in a bottom sheet
     * @param activity Parent activity
     * @param theme Dialog theme resource ID
     * @param isCancelable Whether dialog can be dismissed
     */
    public static void showQuotaDialog(Activity activity, int theme, boolean isCancelable) {
        if (activity == null) return;

        try {
            Dialog dialog = BaseDialog.createBottomSheet(
                    activity,
                    DialogLayouts.dialog_quota,
                    theme,
                    isCancelable
            );

            // These override the isCancelable passed in: afterwards the user can close the sheet
            // only with the OK button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            // Setup text views
            TextView quotaMessage = dialog.findViewById(ViewIds.tv_quota_message);
            TextView fileSizeInfo = dialog.findViewById(ViewIds.tv_size_info);

            // The free space is formatted as a number followed by "M" and inserted into the
            // quota_message format string.
            String quota = activity.getString(
                    DialogStrings.quota_message,
                    FileSizeProvider.INSTANCE.getFreeSpaceMb() + "M"
            );

            String supportedSizes = activity.getString(
                    DialogStrings.size_info,
                    "60M"
            );

            // Apply styled text
            quotaMessage.setText(instance.highlightKeyword(
                    quota,
                    FileSizeProvider.INSTANCE.getFreeSpaceMb() + "M",
                    -25773 // Highlight color
            ));

            // The "60M" literal must match the argument given to size_info above for the highlight
            // to land.
            fileSizeInfo.setText(instance.highlightKeyword(
                    supportedSizes,
                    "60M",
                    -13911193 // Secondary color
            ));

            // Setup button
            View okButton = dialog.findViewById(ViewIds.btn_positive);
            okButton.setOnClickListener(v -> dialog.dismiss());

            // Handle dismissal
            dialog.setOnDismissListener(d -> {
                // Every dismissal leaves the app for a file manager or the home screen, then
                // closes this screen.
                instance.launchFileManager(activity);
                // Runs after launchFileManager returns, including when that method fell back to
                // the home screen or swallowed an error.
                ActivityHelper.restart(activity);
            });

            dialog.show();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }


    /**
     * Launches the file manager app that best matches, or the home screen if none can be started
     * @param context Context
     */
    public void launchFileManager(Context context) {
        try {
            // This openable GET_CONTENT request for any MIME type only serves to find candidate
            // apps; it is never started itself.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean fileManagerFound = false;
            // One package can answer with several activities; only its first listed activity is
            // scored and the rest are skipped.
            Set<String> processedPackages = new HashSet();
            String fileManager = null;
            for (ResolveInfo resolveInfo : activities) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    String packageName = activityInfo.packageName;
                    if (!TextUtils.isEmpty(packageName) && !processedPackages.contains(packageName)) {
                        processedPackages.add(packageName);
                        String lowerCase = packageName.toLowerCase(Locale.ROOT);
                        // Scoring: +10 for "file" in the package name, +10 for "file" in the
                        // activity class name, +40 for a system app, -1 for a com.android package,
                        // so only a system app that also matches "file" can reach 50. Example: a
                        // system package with "file" in its name but not in its activity, under
                        // com.android, scores 10+40-1 = 49 and is rejected; the same outside
                        // com.android scores 50 and is taken.
                        int score = lowerCase.contains("file") ? 10 : 0;
                        String label = activityInfo.name;
                        if (label != null) {
                            String lowerCaseLabel = label.toLowerCase(Locale.ROOT);
                            if (lowerCaseLabel.contains("file")) {
                                score += 10;
                            }
                        }
                        ApplicationInfo applicationInfo = activityInfo.applicationInfo;
                        if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            score += 40;
                        }
                        if (packageName.startsWith("com.android")) {
                            score--;
                        }
                        // The first package to reach the threshold in query order wins and the
                        // loop stops; later packages are never scored.
                        if (score >= 50) {
                            fileManager = activityInfo.packageName;
                            fileManagerFound = true;
                            break;
                        }
                    }
                }
            }
            // No qualifying package leaves fileManagerFound false, which leads to the home screen
            // fallback.
            if (TextUtils.isEmpty(fileManager)) {
                fileManagerFound = false;
            } else {
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.setPackage(fileManager);
                try {
                    // The chosen package is started through its own launcher entry, the first
                    // ACTION_MAIN/CATEGORY_LAUNCHER activity found, not through its GET_CONTENT
                    // handler.
                    List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(launchIntent, 0);
                    if (resolveInfos.size() > 0) {
                        ActivityInfo resolveActivityInfo = resolveInfos.get(0).activityInfo;
                        if (resolveActivityInfo != null) {
                            launchIntent.setClassName(resolveActivityInfo.packageName, resolveActivityInfo.name);
                            // NEW_TASK is needed because the context need not be an Activity.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(launchIntent);
                        } else {
                            fileManagerFound = false;
                        }
                    } else {
                        fileManagerFound = false;
                    }
                } catch (Exception e) {
                    // A failure while resolving or starting the launcher activity falls through to
                    // the home screen instead of propagating.
                    fileManagerFound = false;
                }
            }
            if (!fileManagerFound) {
                // Reached when no package qualified, the package had no launcher activity, or
                // starting it threw.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                context.startActivity(homeIntent);
            }
        } catch (Exception e) {
            // Errors from the first query or from the home-screen start end here; they are printed
            // and the method returns normally.
            e.printStackTrace();
        }
    }
}
