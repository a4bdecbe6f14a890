// Stand-in for the ad SDK's load listener used by AdManager.
package ads;

public interface AdLoadListener {
    void onAdStateChanged(boolean show);
}
