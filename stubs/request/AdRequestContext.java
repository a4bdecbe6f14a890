// Stand-in for the ad mediation library's per-request context (screen index and float positions).
package request;

import ads.unitids.FloatHolder;
import ads.unitids.FloatSetter;

public class AdRequestContext {
    private int index;
    private FloatSetter endFloat;
    private FloatHolder startFloat;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEndFloat(FloatSetter endFloat) {
        this.endFloat = endFloat;
    }

    public void setStartFloat(FloatHolder startFloat) {
        this.startFloat = startFloat;
    }
}
