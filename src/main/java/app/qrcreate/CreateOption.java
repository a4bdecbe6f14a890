/*
 * Immutable pair of a display label and a drawable resource id for one create-menu grid cell.
 */
package app.qrcreate;

public class CreateOption {
    private final String label;
    private final int iconRes;

    CreateOption(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    int getIconRes() {
        return this.iconRes;
    }

    public String getLabel() {
        return this.label;
    }
}
