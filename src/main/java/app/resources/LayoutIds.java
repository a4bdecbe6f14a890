/*
 * Holds one integer layout resource identifier as a mutable static field.
 */
package app.resources;

public final class LayoutIds {
    public static int layoutId = 2130968729;
}
