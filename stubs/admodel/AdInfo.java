// Stand-in for the ad mediation library's description of a loaded ad.
package admodel;

public class AdInfo {
    public final String source;
    public final String unitId;

    public AdInfo(String source, String unitId) {
        this.source = source;
        this.unitId = unitId;
    }
}
