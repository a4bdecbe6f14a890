/* Stand-in for the maker's scan-info lookup (see ResultFetcher): receives the extra info of a scan. */
package lookup;

public interface ResultReadyListener {
    void onResultReady(String resultTitle, String resultData);
}
