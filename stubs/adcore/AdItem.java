// Stand-in for the ad mediation library's ad source entry (one network + unit id in a request list).
package adcore;

import java.util.ArrayList;

import ads.unitids.AdUnitId;
import request.AdRequestContext;

public class AdItem {
    public final String source;
    public final String unitId;
    public final AdRequestContext context;

    public AdItem(String source, String unitId, AdRequestContext context) {
        this.source = source;
        this.unitId = unitId;
        this.context = context;
    }

    /** Adds an entry for the id when it has a unit id; null or empty ids are skipped. */
    public static void add(ArrayList<AdItem> list, String source, AdUnitId id, AdRequestContext context) {
        String unitId = id == null ? null : id.getUnitId();
        if (unitId != null && !unitId.isEmpty()) {
            list.add(new AdItem(source, unitId, context));
        }
    }

    @Override
    public String toString() {
        return source + ":" + unitId;
    }
}
