/*
 * Static no-op bodies for onRatingShown and onDismiss. Calling them has no effect on the listener
 * passed in.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.rate;

/** Default bodies of RatePromptListener's optional events, for listeners that only pass them on. */
public final class RatePromptAdapter {
    private RatePromptAdapter() {
    }

    public static void onRatingShown(RatePromptListener listener) {
    }

    public static void onDismiss(RatePromptListener listener) {
    }
}
