// Stand-in for the ad mediation library's request list: the ad sources to try in order, and who hears the outcome.
package adrequest;

import java.util.ArrayList;

import adcore.AdItem;
import adlistener.AdListener;

public class AdRequestList extends ArrayList<AdItem> {
    private final AdListener listener;

    public AdRequestList(AdListener listener) {
        this.listener = listener;
    }

    public AdListener getListener() {
        return listener;
    }
}
