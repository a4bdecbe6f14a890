/*
 * Holds one static, non-final integer style resource identifier.
 */
package app.ids;

public final class StyleIds {
    public static int styleId = 2131887204;
}
