/*
 * A FileProvider that attaches through a device-protected storage context on Android N and later,
 * so its file paths resolve there, and logs any attach failure instead of throwing it.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.feedback;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Build;

import androidx.core.content.FileProvider;

import crash.ErrorLogger;

public class MyFileProvider extends FileProvider {
    // Uses device-protected storage where available so files are reachable before the user unlocks
    public static Context getDeviceProtectedContext(Context context) {
        // The API exists only from N, so older devices, and contexts that are already
        // device-protected, are returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage())
            return context.createDeviceProtectedStorageContext();
        return context;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        try {
            super.attachInfo(getDeviceProtectedContext(context), info);
        } catch (Exception e) {
            // The exception is logged, not rethrown.
            ErrorLogger.log(e);
        }
    }
}
