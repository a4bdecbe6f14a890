/*
 * Sends a JSON body by POST and returns the reply as text. The target keeps only the path and
 * query of the given url and appends them to the server base stored in the network preference
 * file. setServer changes that base, and getServer reads it with a default. Every failure yields
 * an empty string, so callers test for emptiness rather than catch.
 */
package network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP POST for the product lookup. The server's base address is a setting (default: this
 * machine), so a request goes to that address with the path of the url it is given.
 */
public final class RequestUtils {
    public static final String PREFS = "network";
    public static final String KEY_SERVER = "lookup_server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765";

    private RequestUtils() {
    }

    public static String getServer(Context context) {
        return prefs(context).getString(KEY_SERVER, DEFAULT_SERVER);
    }

    /**
     * apply writes to disk later, but getServer sees the new value at once.
     */
    public static void setServer(Context context, String baseUrl) {
        prefs(context).edit().putString(KEY_SERVER, baseUrl).apply();
    }

    /** Posts the JSON body; returns the response body, or "" when the request fails. */
    public static String post(Context context, String url, String body) {
        HttpURLConnection connection = null;
        try {
            Uri uri = Uri.parse(url);
            // For a url with path /api/find and query code=1, the target is the stored base
            // followed by /api/find?code=1; the url's scheme and host are dropped.
            String target = getServer(context) + uri.getEncodedPath()
                    + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery());
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200, redirects and errors included, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop. The bytes are
                // joined before decoding, so a multi-byte character split across chunks still
                // decodes.
                for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
                return buffer.toString("UTF-8");
            }
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on success, failure and early return alike.
            if (connection != null) connection.disconnect();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
