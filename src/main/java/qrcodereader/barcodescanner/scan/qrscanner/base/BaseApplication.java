package qrcodereader.barcodescanner.scan.qrscanner.base;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.multidex.MultiDex;

import config.AppConfig;

import qrcodereader.barcodescanner.scan.qrscanner.data.DataConfig;
import qrcodereader.barcodescanner.scan.qrscanner.data.LocalData;
import qrcodereader.barcodescanner.scan.qrscanner.util.debug.DebugSettings;

public class BaseApplication extends d.a.b.a.h.b_2 {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    private void initComponents() {
        // The first step that throws skips every later step; onCreate still goes on.
        try {
            AppConfig.init(this);
            LocalData.init(this);
            DataConfig.init(this);
            AppManager.getInstance(this);
            AppManager.getInstance(this).setUp(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);


        // Runs right after the base context is attached, before onCreate loads classes from
        // secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        initComponents();


        d.c.b.a.d(this);

        if (!DebugSettings.initialized) {
            DebugSettings.init(this);
        }
    }
}
