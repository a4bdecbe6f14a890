/*
 * Mutable holder for one float; the constructor stores its argument through setValue.
 */
package ads.unitids;

public class FloatHolder {
    private float value;

    public FloatHolder(float f) {
        setValue(f);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float f) {
        value = f;
    }
}
