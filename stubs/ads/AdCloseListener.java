// Stand-in for the ad SDK's close listener used by AdManager.
package ads;

public interface AdCloseListener {
    void onAdClosed();
}
