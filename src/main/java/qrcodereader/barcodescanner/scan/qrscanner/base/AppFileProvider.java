/*
 * Shares files through a FileProvider under one fixed authority and keeps both sides on
 * device-protected storage from API 24 on. attachInfo starts the provider with that storage's
 * context, and getFileUri builds URIs with the same context. This keeps the path roots the
 * provider reads in line with those used to build URIs. The static methods forward to the
 * Companion instance.
 */
package qrcodereader.barcodescanner.scan.qrscanner.base;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;


import java.io.File;

public final class AppFileProvider extends FileProvider {
    private static final String authority = "qrcodereader.barcodescanner.scan.qrscanner.fileprovider";

    public static final AppFileProvider.Companion Companion = new AppFileProvider.Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String getAuthority() {
            return authority;
        }

        // Files are shared from device-protected storage when it is available
        public final Context getDeviceProtectedContext(Context context) {
            // Returns the given context unchanged below API 24, or when it already uses
            // device-protected storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !context.isDeviceProtectedStorage()) {
                context = context.createDeviceProtectedStorageContext();
            }
            return context;
        }

        public final Uri createFileUri(Context context, File file) {
            return FileProvider.getUriForFile(this.getDeviceProtectedContext(context), this.getAuthority(), file);
        }
    }

    public static final String getAuthorityName() {
        return authority;
    }

    public static final Uri getFileUri(Context context, File file) {
        return AppFileProvider.Companion.createFileUri(context, file);
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(AppFileProvider.Companion.getDeviceProtectedContext(context), info);
    }
}
