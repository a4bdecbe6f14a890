/*
 * Sets up the Mobile Ads SDK unless AdShowGate.isAlwaysAllowed() is true. initialize first
 * registers one test device id, built by encoding a secure-settings value with DeviceIdEncoder and
 * upper-casing it in the default locale, and then starts the SDK. The SDK's completion callback
 * applies the same configuration again and opens the ad inspector, whose result is logged. Callers
 * go through the INSTANCE singleton.
 */
package ads.init;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;

import app.ads2.AdShowGate;

import res.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import deviceid.DeviceIdEncoder;

public final class AdsInitializer {
    public static final AdsInitializer INSTANCE = new AdsInitializer();

    private AdsInitializer() {
    }

    private static final void initAds(Context context, InitializationStatus initializationStatus) {
        INSTANCE.configureTestDevices(context);
        MobileAds.openAdInspector(context, result -> logResult(result));
    }

    private static final void logResult(AdInspectorError result) {
        // Concatenating with an empty string turns a null result into the text null instead of
        // throwing.
        Log.e(Strings.decode("", ""), "" + result);
    }

    private final void configureTestDevices(Context context) {
        // The check is repeated here because initAds calls this method directly, without going
        // through initialize's check.
        if (AdShowGate.isAlwaysAllowed()) {
            return;
        }
        List<String> testDeviceIds = new ArrayList<>();
        String accountId = Settings.Secure.getString(context.getContentResolver(), Strings.decode("", ""));
        DeviceIdEncoder deviceIdEncoder = new DeviceIdEncoder();
        String encoded = deviceIdEncoder.encode(accountId);
        Locale locale = Locale.getDefault();
        String upperCased = encoded.toUpperCase(locale);
        testDeviceIds.add(upperCased);
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(requestConfiguration);
    }

    public final void initialize(Context context) {
        if (AdShowGate.isAlwaysAllowed()) {
            return;
        }
        configureTestDevices(context);
        MobileAds.initialize(context, initializationStatus -> initAds(context, initializationStatus));
    }
}
