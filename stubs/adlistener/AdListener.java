// Stand-in for the ad mediation library's ad listener.
package adlistener;

import android.content.Context;
import android.view.View;

import admodel.AdError;
import admodel.AdInfo;

public interface AdListener {
    void onAdLoaded(Context context, View view, AdInfo adInfo);

    void onAdLoadFailed(AdError error);

    void onAdClicked(Context context, AdInfo adInfo);

    void onAdClosed();
}
