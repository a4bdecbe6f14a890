/*
 * Sets up process-wide state at start-up. attachBaseContext installs MultiDex. onCreate then
 * publishes the application as appContext, loads server config, creates the history repositories
 * and settings, and initialises DebugSettings once.
 */
package qrcodereader.barcodescanner.scan.qrscanner.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import config.AppConfig;
import config.AppSettings;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.CreateHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.data.history.ScanHistoryRepository;
import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;

public class BaseApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    private void initComponents() {
        // All four calls share one try, so an exception in an early call skips the later ones and
        // is only printed.
        try {
            AppConfig.loadServerConfig(this);
            CreateHistoryRepository.getInstance(this);
            ScanHistoryRepository.getInstance(this);
            AppSettings.getInstance(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /** Whether the debug scan-library switch is on; App answers from DebugSettings. */
    public boolean isScanLibEnabled() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);


        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before initComponents, so appContext already holds the application while those
        // components are created.
        appContext = this;

        initComponents();

        if (!DebugSettings.initialized) {
            DebugSettings.init(this);
        }
    }
}
