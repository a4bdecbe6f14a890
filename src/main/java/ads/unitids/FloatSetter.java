/*
 * Keeps one float, which the constructor assigns through setValue.
 */
package ads.unitids;

public class FloatSetter {
    private float value;

    public FloatSetter(float f) {
        setValue(f);
    }

    public void setValue(float f) {
        value = f;
    }
}
