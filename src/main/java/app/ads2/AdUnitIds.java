/*
 * Supplies a fixed ad unit ID string for each ad format.
 */
package app.ads2;

public class AdUnitIds {
    public static String getBannerId(){return "/6499/example/banner";}
    public static String getInterstitialId(){return "/6499/example/interstitial";}

    /**
     * 根据随机数决定返回普通原生还是原生+视频。
     * 随机范围 [0,1)，<0.5 返回普通原生，否则返回原生+视频。
     */
    public static String getNativeId(){
        // A new Math.random value is drawn on every call, so two calls may return different IDs. A
        // caller that needs one consistent ID must keep the first result.
        return Math.random() < 0.5 ? "/6499/example/native" : "/6499/example/native-video";
    }

    public static String getAppOpenId(){return "/6499/example/app-open";}
    public static String getRewardedId(){return "/6499/example/rewarded";}
}
