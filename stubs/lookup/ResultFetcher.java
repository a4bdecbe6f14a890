/*
 * Stand-in for the maker's scan-info lookup service, which cannot be had: it knows nothing more
 * about a scan, so it answers with no title and no data, posted on the main looper (never
 * synchronously into the caller).
 */
package lookup;

import android.os.Handler;
import android.os.Looper;

import scan.parse.ParsedResult;

public final class ResultFetcher {
    private ResultFetcher() {
    }

    public static void fetch(ParsedResult result, ResultReadyListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResultReady("", ""));
    }
}
