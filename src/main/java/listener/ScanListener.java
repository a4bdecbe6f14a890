package listener;

import android.graphics.Bitmap;

import java.util.ArrayList;

import ui.dialog.ScanCode;

/** What the camera scanner reports, always on the main thread. */
public interface ScanListener {
    /** Codes found in a frame, with the upright frame. */
    void onScanResults(ArrayList<ScanCode> codes, Bitmap frame);

    /** A new scan round started; earlier results no longer count. */
    void onScanCleared();

    /** Scanning and the preview stopped. */
    void onScanStopped();

    /** The camera could not be opened or started. */
    void onScanFailed();
}
