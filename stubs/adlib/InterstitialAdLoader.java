// Stand-in for the ad mediation library's interstitial loader (never fills, like AdLoader).
package adlib;

public class InterstitialAdLoader extends AdLoader {
}
