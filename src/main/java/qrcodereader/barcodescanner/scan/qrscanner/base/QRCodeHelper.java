/*
 * Stores two one-time flags recording whether camera and storage permission were already
 * requested. They are kept as booleans in PreferenceStore under fixed keys. The single shared
 * instance holds no state, so every read goes to the store, and both flags read false until first
 * set.
 */
package qrcodereader.barcodescanner.scan.qrscanner.base;

import android.content.Context;

import core.PreferenceStore;

/** Remembers whether the camera and the storage permissions were asked for once (feedback photo flow). */
public final class QRCodeHelper {
    private static final QRCodeHelper instance = new QRCodeHelper();

    private QRCodeHelper() {
    }

    public static void init(Context context) {
    }

    public static QRCodeHelper getInstance(Context context) {
        return instance;
    }

    public boolean isCameraAsked() {
        return PreferenceStore.get().getBoolean("camera_asked", false);
    }

    public void setCameraAsked(Context context, boolean asked) {
        PreferenceStore.get().put("camera_asked", asked);
    }

    public boolean isStorageAsked() {
        return PreferenceStore.get().getBoolean("storage_asked", false);
    }

    public void setStorageAsked(Context context, boolean asked) {
        PreferenceStore.get().put("storage_asked", asked);
    }
}
