/*
 * Tracks whether ConsentSdk has a consent form ready and passes the consent state on to Analytics.
 * requestConsent gives the SDK a ConsentFormListener, whose onFormAvailable sets the shared
 * pending flag that showConsentFormIfPending reads before showing the form. onCompleted and
 * onError both clear the flag, apply the status and release the SDK. Only onCompleted then calls
 * the registered CompletionListener.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import analytics.Analytics;

import consent.ConsentSdk;
import consent.ConsentSdkCallback;

public final class ConsentManager {
    /**
     * Static despite the instance accessors, so every reference shares one listener; it may be
     * null, which onCompleted checks.
     */
    private static CompletionListener listener;
    public static final ConsentManager INSTANCE = new ConsentManager();
    private static boolean consentPending = false;

    public interface CompletionListener {
        void onComplete();
    }

    private ConsentManager() {
    }

    public static final void setConsentPending(boolean value) {
        consentPending = value;
    }

    /**
     * Showing the form leaves the flag set; only a form callback clears it.
     */
    public static final boolean showConsentFormIfPending(Activity activity) {
        if (!consentPending) {
            return false;
        }
        ConsentSdk.getInstance().showConsentForm(activity);
        return true;
    }

    public final CompletionListener getListener() {
        return listener;
    }

    public final void setListener(CompletionListener completionListener) {
        listener = completionListener;
    }

    public final void applyConsentStatus(Context context) {
        Analytics.INSTANCE.setConsentRequired(isConsentRequired(context));
    }

    private final boolean isConsentRequired(Context context) {
        ConsentSdk consentSdkHelper = ConsentSdk.getInstance();
        int consentRequiredStatus = consentSdkHelper.getConsentStatus(context);
        // Statuses 2 and 3 count as required; any other value means not required.
        return 3 == consentRequiredStatus || consentRequiredStatus == 2;
    }

    public final void requestConsent(Activity activity) {
        ConsentSdk.getInstance().requestConsent(activity, new ConsentFormListener(activity));
    }

    static final class ConsentFormListener implements ConsentSdkCallback {
        final Activity activity;

        ConsentFormListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFormAvailable() {
            ConsentManager.setConsentPending(true);
        }

        @Override
        public void onError(String str) {
            ConsentManager.setConsentPending(false);
            ConsentManager.INSTANCE.applyConsentStatus(this.activity);
            ConsentSdk.getInstance().release();
        }

        @Override
        public void onCompleted(int status) {
            ConsentManager.setConsentPending(false);
            ConsentManager consentManager = ConsentManager.INSTANCE;
            // The status is read and applied before the SDK is released, and the listener is
            // notified last, after release.
            consentManager.applyConsentStatus(this.activity);
            ConsentSdk.getInstance().release();
            CompletionListener completionListener = consentManager.getListener();
            if (completionListener != null) {
                completionListener.onComplete();
            }
        }
    }
}
