/*
 * Shows a five-star AlertDialog when isReady allows it and reports each outcome to a
 * RatePromptListener. onHidden fires when the prompt is skipped and onRatingShown right after
 * show. On submit the listener gets onRated or onFeedback, and onDismiss fires whenever the dialog
 * closes.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.rate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import config.AppSettings;
import qrcodereader.barcodescanner.scan.qrscanner.R;

/** The rating prompt: five stars open the store page, fewer ask for feedback. */
public final class RatePromptHelper {
    private RatePromptHelper() {
    }

    /** The prompt may be offered: the user has neither rated five stars nor turned rating down. */
    public static boolean isReady(Context context) {
        return !AppSettings.isRateUsDismissed() && !AppSettings.getInstance(context).isRateFiveStar();
    }

    public static void show(Activity activity, RatePromptListener listener) {
        // On the skip path only onHidden is called.
        if (!isReady(activity)) {
            listener.onHidden();
            return;
        }
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        // Whole-star steps, so a submitted rating is one of 0 to 5.
        stars.setStepSize(1f);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setView(stars)
                .setPositiveButton(R.string.rate_submit, (dialog, which) -> {
                    if (stars.getRating() >= 5) {
                        // Recorded before the store is opened, so the rating counts even when no
                        // app can handle the store link. After this, isReady stays false.
                        AppSettings.getInstance(activity).markRateFiveStar(activity);
                        listener.onRated();
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any rating below five, including zero stars, asks for feedback instead.
                        listener.onFeedback();
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .setOnDismissListener(dialog -> listener.onDismiss())
                .show();
        // Runs synchronously after show. The dismiss listener fires later for every close,
        // including after submit, so onRated or onFeedback is always followed by onDismiss.
        listener.onRatingShown();
    }
}
