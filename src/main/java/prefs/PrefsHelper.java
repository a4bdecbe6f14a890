/*
 * Shared singleton that forwards a file name to PreferenceStore.init together with App.appContext
 * as it stands at call time.
 */
package prefs;

import core.PreferenceStore;

import qrcodereader.barcodescanner.scan.qrscanner.App;

/**
 * Names the app's preference file at start; App.onCreate calls init once appContext is set.
 */
public final class PrefsHelper {
    public static final PrefsHelper instance = new PrefsHelper();

    private PrefsHelper() {
    }

    public void init(String name) {
        PreferenceStore.init(App.appContext, name);
    }
}
