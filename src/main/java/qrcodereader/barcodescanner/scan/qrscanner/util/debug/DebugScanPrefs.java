/*
 * Reads and writes two debug values in PreferenceStore. One is a boolean under debug_scan, false
 * when unset; the other is a library code string under debug_scan_lib_code, empty when unset.
 * Every call goes straight to the store, so nothing is cached.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.debug;

import android.content.Context;

import core.PreferenceStore;

/** The debug-scan flag and the scan library code ("ZX", "GV" or "ZB") DebugScanLibActivity stores. */
public final class DebugScanPrefs {
    private DebugScanPrefs() {
    }

    public static boolean isDebugScan() {
        return PreferenceStore.get().getBoolean("debug_scan", false);
    }

    public static void setDebugScan(Context context, boolean enabled) {
        PreferenceStore.get().put("debug_scan", enabled);
    }

    public static String getScanLib() {
        return PreferenceStore.get().getString("debug_scan_lib_code", "");
    }

    public static void setScanLib(Context context, String lib) {
        PreferenceStore.get().put("debug_scan_lib_code", lib);
    }
}
