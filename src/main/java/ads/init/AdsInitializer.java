package ads.init;

import F3.b_2;

import N7.l_2;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;

import app.ads2.AdShowGate;

import res.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import deviceid.DeviceIdEncoder;

import y3.d_2;
import y3.y_2;

public final class AdsInitializer {
    public static final AdsInitializer INSTANCE = new AdsInitializer();

    private AdsInitializer() {
    }

    private static final void initAds(Context context, b_2 initializationStatus) {
        l_2.e(initializationStatus, Strings.decode("", ""));
        INSTANCE.configureTestDevices(context);
        MobileAds.c(context, result -> logResult(result));
    }

    private static final void logResult(d_2 result) {
        Log.e(Strings.decode("", ""), "" + result);
    }

    private final void configureTestDevices(Context context) {
        if (AdShowGate.isAlwaysAllowed()) {
            return;
        }
        List<String> testDeviceIds = new ArrayList<>();
        String accountId = Settings.Secure.getString(context.getContentResolver(), Strings.decode("", ""));
        DeviceIdEncoder deviceIdEncoder = new DeviceIdEncoder();
        String encoded = deviceIdEncoder.encode(accountId);
        l_2.d(encoded, Strings.decode("", ""));
        Locale locale = Locale.getDefault();
        l_2.d(locale, Strings.decode("", ""));
        String upperCased = encoded.toUpperCase(locale);
        l_2.d(upperCased, Strings.decode("", ""));
        testDeviceIds.add(upperCased);
        y_2 requestConfiguration = new y_2.a_2().e(testDeviceIds).a();
        l_2.d(requestConfiguration, Strings.decode("", ""));
        MobileAds.e(requestConfiguration);
    }

    public final void initialize(Context context) {
        l_2.e(context, "");
        if (AdShowGate.isAlwaysAllowed()) {
            return;
        }
        configureTestDevices(context);
        MobileAds.b(context, initializationStatus -> initAds(context, initializationStatus));
    }
}
