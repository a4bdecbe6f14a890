/*
 * Opens the rating prompt through RatePromptHelper and maps its callbacks. Feedback shows a
 * thank-you toast, and showing or rating does nothing. The optional onClosed runnable runs when
 * the prompt is dismissed or hidden.
 */
package util;

import android.app.Activity;
import android.widget.Toast;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import qrcodereader.barcodescanner.scan.qrscanner.util.rate.RatePromptHelper;
import qrcodereader.barcodescanner.scan.qrscanner.util.rate.RatePromptListener;

/** The rating prompt as the live screens open it: RatePromptHelper's dialog; fewer than five stars thank the user. */
public final class SplashExtra {
    public enum Mode {DEFAULT}

    private SplashExtra() {
    }

    public static void start(Activity activity, Mode mode, Runnable onClosed) {
        RatePromptHelper.show(activity, new RatePromptListener() {
            @Override
            public void onRatingShown() {
            }

            @Override
            public void onFeedback() {
                Toast.makeText(activity, R.string.rate_thanks, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRated() {
            }

            @Override
            public void onDismiss() {
                // onClosed may be null, in which case closing does nothing extra.
                if (onClosed != null) onClosed.run();
            }

            @Override
            public void onHidden() {
                // Hiding is routed through onDismiss, so onClosed also runs when the prompt is
                // hidden rather than dismissed.
                onDismiss();
            }
        });
    }
}
