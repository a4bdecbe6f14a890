/*
 * Holds one integer string resource identifier as a mutable static field.
 */
package app.resources;

public final class StringIds {
    public static int stringId = 2131886374;
}
