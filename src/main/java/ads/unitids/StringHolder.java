/*
 * Mutable holder for one String, which may be null; the constructor stores it through setValue.
 */
package ads.unitids;

public class StringHolder {
    private String value;

    public StringHolder(String str) {
        setValue(str);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String str) {
        value = str;
    }
}
