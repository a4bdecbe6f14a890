package perf;

import android.content.Context;
import android.view.WindowManager;

import qrcodereader.barcodescanner.scan.qrscanner.App;

/** The display's refresh rate in frames per second; MainActivity warns on slow screens. */
public final class FileSizeProvider {
    public static final FileSizeProvider INSTANCE = new FileSizeProvider();

    private FileSizeProvider() {
    }

    public float getFrameRate() {
        WindowManager manager = (WindowManager) App.appContext.getSystemService(Context.WINDOW_SERVICE);
        return manager.getDefaultDisplay().getRefreshRate();
    }
}
