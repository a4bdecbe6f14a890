/*
 * Fetches an image over HTTP on a new thread for each call, decodes it and posts the bitmap to the
 * callback through the main looper. Loads can therefore start from any thread, and results always
 * arrive on the UI thread. Any failure reaches the callback as null, never as an exception.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads a bitmap from a URL on a worker thread and hands it (null on failure) to the main thread. */
public final class ImageLoader {
    public static final ImageLoader INSTANCE = new ImageLoader();

    public interface Callback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private ImageLoader() {
    }

    public ImageLoader getInstance(Context context) {
        return this;
    }

    public void loadBitmap(Context context, String url, Callback callback) {
        // Bound to the main looper rather than the caller's thread, so the post below reaches the
        // UI thread even when loadBitmap runs off it.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    // Runs whether the read succeeds or throws, so the connection is released on
                    // both paths.
                    connection.disconnect();
                }
            } catch (Exception e) {
                bitmap = null;
            }
            // Copied into a final local because the lambda cannot capture bitmap, which is
            // reassigned above.
            Bitmap result = bitmap;
            main.post(() -> callback.onBitmapLoaded(result));
        }).start();
    }
}
