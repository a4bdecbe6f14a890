/*
 * Static getters that each return a string literal. Three of them first draw Math.random to choose
 * between two literals.
 */
package app.ads2;

public class PlaceholderAdUnitIds {
    public static String getBannerId(){return "";}
    public static String getInterstitialId(){
        return Math.random()<0.5?"":"";
    }
    public static String getNativeId(){
        return Math.random() < 0.5 ? "" : "";
    }
    public static String getAppOpenId(){
        return Math.random()<0.5?"":"";
    }
    public static String getRewardedId(){return "";}
    public static  String getFallbackId(){return "";}
}
