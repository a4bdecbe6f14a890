/*
 * Sends a keyword search to a remote endpoint and hands the result to a SearchListener. search
 * builds the request with buildRequestJson, posts it, decrypts the reply, checks its code with
 * isSuccessResponse and, only on success, builds a model with parseItem. Everything before the
 * callback runs on the caller's thread; only the listener call is posted to the main looper. The
 * class keeps no state beyond its single instance.
 */
package app.amazon;

import core.AppInfo;
import core.PreferenceStore;

import config.AppConfig;

import app.billing.LocaleUtils;

import log.AppLogger;
import logging.Logger;

import network.CryptoUtils;
import network.RequestUtils;

import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class AmazonNet {
    public static final AmazonNet INSTANCE = new AmazonNet();

    private AmazonNet() {
    }

    private final String buildRequestJson(Context context, String keyword) {
        JSONObject request = new JSONObject();
        try {
            request.put("pkg", context.getPackageName());
            // the model type depends on the build: release, debuggable or test
            if (!DebugSettings.isDebugEnabled()) {
                request.put("model_type", "1d888921e68a5a4a14292de9cbbe6c12");
                Logger.error("AmazonNet", "release");
            } else if (DebugUtils.isDebuggable(context)) {
                Logger.error("AmazonNet", "debug");
                request.put("model_type", "5c487b260f35085eed84620749dde99e");
            } else {
                Logger.error("AmazonNet", "test");
                request.put("model_type", "e6c3515e2773e5bf5cc0f5c18426d3f2");
            }
            JSONObject payload = new JSONObject();
            JSONObject params = new JSONObject();
            // The language comes from the saved locale index, read with -1 as the default when
            // nothing is stored, while lang_os comes from the system locale.
            params.put("lang", LocaleUtils.localeForIndex(PreferenceStore.Companion.getInstance().getInt(LocaleUtils.localeKey, -1)).getLanguage());
            params.put("lang_os", LocaleUtils.systemLocale(context).getLanguage());
            params.put("app_version", AppInfo.getVersionName(context));
            params.put("os", Build.VERSION.RELEASE);
            params.put("brand", Build.BRAND);
            params.put("device", Build.DEVICE);
            params.put("country", AppConfig.getCountryCode());
            payload.put("param", params);
            // Keyword and device parameters travel together inside the encrypted payload; only pkg
            // and model_type are sent in clear.
            payload.put("keyword", keyword);
            // the payload is sent encrypted
            request.put("encrypt_data", CryptoUtils.encrypt(context, payload.toString()));
        } catch (Exception e) {
            // A failure here is logged and swallowed, so the request is still sent with whatever
            // fields were added before it, possibly without encrypt_data.
            AppLogger.logError(e);
        }
        return request.toString();
    }

    private final boolean isSuccessResponse(String data) {
        try {
            // Success means the decrypted body is JSON whose code field equals 200; invalid JSON
            // or a missing or non-integer code gives false.
            return new JSONObject(data).getInt("code") == 200;
        } catch (Exception e) {
            AppLogger.INSTANCE.logError(e, "api response data parsing exception");
            return false;
        }
    }

    /**
     * Posts, decrypts and parses on the calling thread, then calls exactly one listener method
     * on the main thread. onSuccess receives null when parseItem fails on a response that still
     * reported code 200.
     */
    public static final AmazonModel search(Context context, String keyword, SearchListener requestListener) {
        AmazonNet amazonNet = INSTANCE;
        String postRes = CryptoUtils.decrypt(context, RequestUtils.post(context, "https://api-qr.example/qrcode/amazon/index", amazonNet.buildRequestJson(context, keyword)));
        Logger.error("AmazonNet", String.valueOf(postRes));
        // A missing or empty decrypted response goes to onError without being parsed.
        boolean success = postRes != null && postRes.length() > 0 && amazonNet.isSuccessResponse(postRes);
        // Parsing happens before posting, so the listener only receives a value that is already
        // built.
        AmazonModel amazonItem = success ? amazonNet.parseItem(postRes) : null;
        // Because the callback is posted, the listener runs after search has returned, even when
        // search was itself called on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (success) {
                requestListener.onSuccess(amazonItem);
            } else {
                requestListener.onError();
            }
        });
        // the result is delivered through the listener
        return null;
    }

    private final AmazonModel parseItem(String data) {
        try {
            // Each field is read from a fixed nested path, so any missing key or wrong type
            // throws, is logged, and makes the method return null.
            JSONObject root = new JSONObject(data);
            JSONObject dataObject = root.getJSONObject("data");
            JSONObject item = dataObject.getJSONObject("item");
            String imageUrl = item.getJSONObject("images").getJSONObject("primary").getJSONObject("medium").getString("url");
            String title = item.getJSONObject("iteminfo").getJSONObject("title").getString("displayvalue");
            JSONObject summaries = item.getJSONObject("offers").getJSONObject("summaries");
            double lowestPrice = summaries.getJSONObject("lowestprice").getDouble("amount");
            double highestPrice = summaries.getJSONObject("highestprice").getDouble("amount");
            // The search URL is read from the data object, while every other field comes from
            // data.item.
            String searchUrl = dataObject.getString("searchurl");
            String detailPageUrl = item.getString("detailpageurl");
            AmazonModel amazonModel = new AmazonModel(imageUrl, title, lowestPrice, highestPrice, searchUrl, detailPageUrl);
            Logger.error("AmazonNet", amazonModel.toString());
            return amazonModel;
        } catch (Exception e) {
            AppLogger.INSTANCE.logError(e, "api response data parsing exception");
            return null;
        }
    }
}
