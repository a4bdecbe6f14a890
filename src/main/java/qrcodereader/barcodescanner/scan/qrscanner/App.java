/*
 * Application class whose onCreate stores the application as the global context and initializes
 * preferences. It sets the file provider authority and the privacy policy location, creates the
 * history repositories and settings, and refreshes the server config. It then sets up dialogs,
 * updates two preference entries, queries purchases and starts analytics. It also holds
 * process-wide static state, an initialized flag and a main coroutine scope, reachable directly or
 * through the Companion instance.
 */
package qrcodereader.barcodescanner.scan.qrscanner;

import android.annotation.SuppressLint;
import android.content.Context;

import app.billing.AnalyticsLogger;
import app.billing.BillingManager;

import dialogs.DialogHelper;


import config.AppConfig;
import config.AppSettings;

import prefstore.SharedPrefs;
import prefs.PrefsHelper;
import privacy.PrivacyConfig;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;

import qrcodereader.barcodescanner.scan.qrscanner.base.BaseApplication;

public final class App extends BaseApplication {
    private static boolean initialized = false;

    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext = null;

    public static String fileProviderAuthority = "";
    /**
     * Created once when the class loads and shared by every caller of getMainScope, directly or
     * through Companion.
     */
    private static final CoroutineScope mainScope = CoroutineScopeKt.MainScope();
    public static final Companion companion = new Companion();

    public static final CoroutineScope getMainScope() {
        return mainScope;
    }

    public static final boolean isInitialized() {
        return initialized;
    }

    public static final void setInitialized(boolean initialized) {
        App.initialized = initialized;
    }

    /**
     * Forwards to the static members, so both access paths read and write the same state.
     */
    public static final class Companion {
        private Companion() {
        }

        public final CoroutineScope getMainScope() {
            return App.getMainScope();
        }

        public final boolean isInitialized() {
            return App.isInitialized();
        }

        public final void setInitialized(boolean value) {
            App.setInitialized(value);
        }
    }

    /**
     * The steps share one try block, so the first exception is printed and the steps after it are
     * skipped; for example, a repository failure skips the server config refresh while onCreate
     * carries on.
     */
    private final void initDependencies() {
        try {
            CreateHistoryRepository.getInstance(this);
            ScanHistoryRepository.getInstance(this);
            AppSettings.getInstance(this);
            AppConfig.refreshServerConfig(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isScanLibEnabled() {
        return DebugSettings.companion.isScanLibEnabled();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other initializers run, so any of them that reads appContext sees
        // this instance.
        appContext = this;
        PrefsHelper.instance.init("qr_prefs");
        fileProviderAuthority = "qrcodereader.barcodescanner.scan.qrscanner.fileprovider";
        PrivacyConfig.privacyPolicyUrl = "https://app.example/privacypolicy.html";
        // Runs after the preferences are initialized, so the repositories and settings are created
        // once those are available.
        initDependencies();
        DialogHelper.initialize(this);
        SharedPrefs sharedPrefs = SharedPrefs.instance;
        sharedPrefs.setFlag("pref_key_is_first_connect_wifi");
        sharedPrefs.incrementCounter("pref_key_wifi_connect_tips_show_times");
        BillingManager.queryPurchases(this);
        AnalyticsLogger.instance.init(this);
    }
}
