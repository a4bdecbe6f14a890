/*
 * Holds one static, non-final integer theme attribute identifier.
 */
package app.ids;

public final class ThemeIds {
    public static int themeId = 2130968880;
}
