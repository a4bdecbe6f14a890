package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import config.AppSettings;
import qrcodereader.barcodescanner.scan.qrscanner.R;

/** The rating prompt: five stars open the store page, fewer thank the user; "Later" just closes it. */
public final class SplashExtra {
    public enum Mode {DEFAULT}

    private SplashExtra() {
    }

    public static void start(Activity activity, Mode mode, Runnable onClosed) {
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setView(stars)
                .setPositiveButton(R.string.rate_submit, (dialog, which) -> {
                    if (stars.getRating() >= 5) {
                        AppSettings.getInstance(activity).markRateFiveStar(activity);
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.rate_thanks, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, R.string.rate_thanks, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .setOnDismissListener(dialog -> {
                    if (onClosed != null) onClosed.run();
                })
                .show();
    }
}
