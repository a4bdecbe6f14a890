/*
 * Shows a feedback screen after a failed scan: a five-star rating, two toggleable reasons, a close
 * button and a submit button, each reporting through AnalyticsLogger.logFailPopup. Static click
 * handlers receive the activity and change its rating and checkbox flags. onSubmitClick reads
 * those flags, logs them, returns RESULT_OK with the launching intent and finishes. initViews has
 * to run before any handler, since it collects the star views and wires every listener; close and
 * back finish without setting a result here.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.exit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import base.BaseActivity;
import flowreporting.FlowReporter;
import flowtracking.FlowTracker;
import res.DrawableIds;
import res.LayoutIds;
import res.Strings;
import res.ViewIds;
import app.billing.AnalyticsLogger;

import java.util.ArrayList;

public final class ScanFailedFeedbackActivity extends BaseActivity {

    /**
     * Single entry point exposed as launcher; starts the screen for a result with request code
     * 1001, so the caller receives the result set in onSubmitClick.
     */
    public static final class Launcher {
        private Launcher() {}
        public void launch(Activity activity) {
            activity.startActivityForResult(new Intent(activity, ScanFailedFeedbackActivity.class), 1001);
        }
    }
    /**
     * One-based star count; 0 until a star is tapped, because initViews calls updateRating(-1).
     */
    private int rating;
    /**
     * Stars collected in the order star_1 to star_5, skipping any missing view; a star's list
     * index is the value passed to updateRating.
     */
    private ArrayList<AppCompatImageView> starViews = new ArrayList();
    private boolean reasonOneChecked;
    private boolean reasonTwoChecked;
    public static final Launcher launcher = new Launcher();

    /**
     * Fills stars up to and including starIndex and empties the rest; index 2 gives rating 3 with
     * three stars filled, and -1 gives rating 0 with none filled.
     */
    private void updateRating(int starIndex) {
        rating = starIndex + 1;
        int size = starViews.size();
        for (int i = 0; i < size; i++) {
            if (i <= starIndex) {
                starViews.get(i).setImageResource(DrawableIds.star_filled);
            } else {
                starViews.get(i).setImageResource(DrawableIds.star_empty);
            }
        }
    }

    private static final void onCloseClick(ScanFailedFeedbackActivity activity, View view) {
        AnalyticsLogger.logFailPopup(Strings.text("",""));
        activity.finish();
    }

    private static final void onStarClick(ScanFailedFeedbackActivity activity, int i, View view) {
        activity.updateRating(i);
    }

    /**
     * Flips the flag first, then shows the icon for the new state, so the icon always reflects the
     * flag read at submit.
     */
    private static final void onReasonOneClick(ScanFailedFeedbackActivity activity, AppCompatImageView reasonOneIcon, View view) {
        activity.reasonOneChecked = !activity.reasonOneChecked;
        if (activity.reasonOneChecked) {
            reasonOneIcon.setImageResource(DrawableIds.checkbox_checked);
        } else {
            reasonOneIcon.setImageResource(DrawableIds.checkbox_unchecked);
        }
    }

    private static final void onReasonTwoClick(ScanFailedFeedbackActivity activity, AppCompatImageView reasonTwoIcon, View view) {
        activity.reasonTwoChecked = !activity.reasonTwoChecked;
        if (activity.reasonTwoChecked) {
            reasonTwoIcon.setImageResource(DrawableIds.checkbox_checked);
        } else {
            reasonTwoIcon.setImageResource(DrawableIds.checkbox_unchecked);
        }
    }

    /**
     * Logs the rating as "rate_N" (rate_0 if no star was chosen), one event per checked reason and
     * a closing event, then returns RESULT_OK with the original intent.
     */
    private static final void onSubmitClick(ScanFailedFeedbackActivity activity, View view) {
        AnalyticsLogger.logFailPopup("rate_" + activity.rating);
        if (activity.reasonOneChecked) {
            AnalyticsLogger.logFailPopup(Strings.text("",""));
        }
        if (activity.reasonTwoChecked) {
            AnalyticsLogger.logFailPopup(Strings.text("",""));
        }
        AnalyticsLogger.logFailPopup(Strings.text("",""));
        activity.setResult(RESULT_OK, activity.getIntent());
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, which finishes the screen by default.
        AnalyticsLogger.logFailPopup(Strings.text("",""));
    }

    @Override
    protected int getLayoutId() { return LayoutIds.activity_scan_failed_feedback; }

    @Override
    protected void initData() {
        FlowTracker.track(this);
        FlowReporter.report(this);
        // Logs a display event each time the screen is created.
        AnalyticsLogger.logFailPopup(Strings.text("",""));
    }

    @Override
    protected void initViews() {
        View closeButton = findViewById(ViewIds.back_button);
        if (closeButton != null) {
            final ScanFailedFeedbackActivity activity = this;
            closeButton.setOnClickListener(v -> onCloseClick(activity, v));
        }

        // Missing star views are skipped, so the list may hold fewer than five and later stars
        // then take lower indices.
        AppCompatImageView star1 = findViewById(ViewIds.star_1);
        if (star1 != null) {
            starViews.add(star1);
        }

        AppCompatImageView star2 = findViewById(ViewIds.star_2);
        if (star2 != null) {
            starViews.add(star2);
        }

        AppCompatImageView star3 = findViewById(ViewIds.star_3);
        if (star3 != null) {
            starViews.add(star3);
        }

        AppCompatImageView star4 = findViewById(ViewIds.star_4);
        if (star4 != null) {
            starViews.add(star4);
        }

        AppCompatImageView star5 = findViewById(ViewIds.star_5);
        if (star5 != null) {
            starViews.add(star5);
        }

        int size = starViews.size();
        for (int index = 0; index < size; index++) {
            final ScanFailedFeedbackActivity activity = this;
            // Copies the loop index into a final local so each listener captures its own star
            // position.
            final int starIndex = index;
            starViews.get(index).setOnClickListener(v -> onStarClick(activity, starIndex, v));
        }

        final AppCompatImageView reasonOneIcon = findViewById(ViewIds.reason_one_icon);
        final AppCompatImageView reasonTwoIcon = findViewById(ViewIds.reason_two_icon);
        final ScanFailedFeedbackActivity activity = this;

        // Unlike the stars and close button, these views are used without null checks, so the
        // layout must contain them.
        View optionOneLayout = findViewById(ViewIds.reason_one_layout);
        optionOneLayout.setOnClickListener(v -> onReasonOneClick(activity, reasonOneIcon, v));

        View optionTwoLayout = findViewById(ViewIds.reason_two_layout);
        optionTwoLayout.setOnClickListener(v -> onReasonTwoClick(activity, reasonTwoIcon, v));

        AppCompatTextView submitButton = findViewById(ViewIds.submit_button);
        submitButton.setOnClickListener(v -> onSubmitClick(activity, v));

        // Starts with no stars filled and rating 0.
        updateRating(-1);

        // Show the current checkbox states
        if (reasonOneChecked) {
            reasonOneIcon.setImageResource(DrawableIds.checkbox_checked);
        } else {
            reasonOneIcon.setImageResource(DrawableIds.checkbox_unchecked);
        }

        // Both flags start false on a new instance, so both icons start unchecked.
        if (reasonTwoChecked) {
            reasonTwoIcon.setImageResource(DrawableIds.checkbox_checked);
        } else {
            reasonTwoIcon.setImageResource(DrawableIds.checkbox_unchecked);
        }
    }
}
