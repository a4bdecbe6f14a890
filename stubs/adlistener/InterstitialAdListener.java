// Stand-in for the ad mediation library's interstitial listener.
package adlistener;

public interface InterstitialAdListener extends AdListener {
    @Override
    default void onAdClosed() {
    }
}
