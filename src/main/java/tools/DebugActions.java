/*
 * Reloads the stored debug switches in a fixed sequence: the companion's debug flag first, then
 * ScanLibFlag, then ScanLibConfig's enabled state and finally its text.
 */
package tools;

import qrcodereader.barcodescanner.scan.qrscanner.debug.DebugSettings;

/** The debug screen's action button: reloads the stored debug switches into the running app. */
public final class DebugActions {
    private DebugActions() {
    }

    public static void run() {
        DebugSettings.companion.loadDebugEnabled();
        DebugSettings.ScanLibFlag.load();
        DebugSettings.ScanLibConfig.loadEnabled();
        DebugSettings.ScanLibConfig.loadText();
    }
}
