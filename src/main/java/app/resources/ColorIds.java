/*
 * Holds integer resource identifiers for two colors as mutable static fields.
 */
package app.resources;

public final class ColorIds {
    public static int colorAccent = 2131099719;
    public static int colorPrimary = 2131099718;
}
