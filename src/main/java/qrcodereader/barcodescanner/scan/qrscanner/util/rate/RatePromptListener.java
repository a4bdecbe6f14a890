/*
 * Callbacks from RatePromptHelper.show. Once the dialog appears, every close ends in onDismiss,
 * preceded by onRated or onFeedback when the rating was submitted.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.rate;

/** What the rating prompt reports. */
public interface RatePromptListener {
    void onRatingShown();

    /** Fewer than five stars: the user is asked for feedback. */
    void onFeedback();

    /** Five stars: the store page opens. */
    void onRated();

    void onDismiss();

    /** The prompt is not offered (the app is rated already). */
    void onHidden();
}
