/*
 * Loads one native ad and keeps it for tracking. requestNativeAd builds the query, passes it to
 * SomaHttpFunction.request, and posts either outcome to the main thread. There the body is parsed
 * into a SomaNativeAdBean and wrapped in a SomaNativeResponse. That response and the request's
 * Context stay in fields, so the report methods act on the latest successful load and do nothing
 * before one.
 */
package net.galdelio.ad.api.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import net.galdelio.ad.api.SomaSdk;
import net.galdelio.ad.api.listener.NativeAdListener;
import net.galdelio.ad.api.listener.NetRequestListener;
import net.galdelio.ad.api.model.SomaNativeAdBean;
import net.galdelio.ad.api.utils.SomaHttpFunction;

public class SomaNativeRequest {

    private SomaNativeResponse nativeResponse;
    private Context mContext;
    /**
     * Bound to the main looper, so listener calls and the nativeResponse write run on the UI
     * thread whichever thread the HTTP callback uses.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * adSpace is appended exactly as passed, with no URL encoding.
     */
    private String getRequestParams(Context context, String adSpace) {
        StringBuilder params = new StringBuilder()
                .append("adspace=")
                .append(adSpace)
                .append("&format=native")
                .append("&dimension=full_320x480")
                .append("&googlednt=false")
                .append(SomaSdk.getCommonRequestParams(context));
        return params.toString();
    }

    public void reportClickTrackers() {
        if (nativeResponse == null) {
            return;
        }
        // Opens the landing page with the Context of the last request, then sends the click
        // trackers.
        nativeResponse.jumpToLandingPage(mContext);
        nativeResponse.reportClickTrackers();
    }

    public void reportImpressTrackers() {
        if (nativeResponse == null) {
            return;
        }
        nativeResponse.reportImpressTrackers();
    }

    public void requestNativeAd(Context context, String adSpace, final NativeAdListener listener) {
        this.mContext = context;
        SomaHttpFunction.request(context, getRequestParams(context, adSpace), new NetRequestListener() {
            @Override
            public void onSuccess(final String json) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SomaNativeAdBean adBean;
                        // A malformed body goes to onNativeAdFailed with the parser's message and
                        // leaves any earlier nativeResponse in place.
                        try {
                            adBean = new Gson().fromJson(json, SomaNativeAdBean.class);
                        } catch (JsonParseException e) {
                            if (listener != null) {
                                listener.onNativeAdFailed(e.getMessage());
                            }
                            return;
                        }
                        // Replaced on each success, so later report calls refer to this ad.
                        nativeResponse = new SomaNativeResponse(adBean);
                        if (listener != null) {
                            listener.onNativeAdLoaded(nativeResponse);
                        }
                    }
                });
            }

            @Override
            public void onError(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNativeAdFailed(errMsg);
                        }
                    }
                });
            }
        });
    }
}
