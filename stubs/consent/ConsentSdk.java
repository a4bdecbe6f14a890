// Stand-in for the consent SDK (user-messaging platform, not served). No consent form is required here:
// a request starts and completes with the NOT_REQUIRED status, posted on the main looper.
package consent;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentSdk {
    public static final int NOT_REQUIRED = 1;

    private static final ConsentSdk instance = new ConsentSdk();

    public static ConsentSdk getInstance() {
        return instance;
    }

    public int getConsentStatus(Context context) {
        return NOT_REQUIRED;
    }

    public void requestConsent(Activity activity, ConsentSdkCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStart();
            callback.onCompleted(NOT_REQUIRED);
        });
    }

    public void showConsentForm(Activity activity) {
        Log.d("ConsentSdk", "no consent form required");
    }

    public void release() {
    }
}
