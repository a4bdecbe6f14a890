/*
 * Static int fields holding R.color ids, set when the class initializes.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class ColorIds {
    /**
     * primary and themeColor hold the same theme_color id, so comparing them gives equal values.
     */
    public static int primary = R.color.theme_color;
    public static int tabNormal = R.color.tab_normal;
    public static int tabSelected = R.color.tab_selected;
    public static int themeColor = R.color.theme_color;
    public static int messageColor = R.color.message_color;
    private ColorIds() {
    }
    public static int dialogColor = R.color.dialog_color;
    public static int dialog_background = R.color.dialog_background;
    /**
     * selectedTypeText, selected_text and tab_selected_text are three names for one
     * create_tab_selected_text id, so changing that resource changes all three.
     */
    public static int selectedTypeText = R.color.create_tab_selected_text;
    public static int selected_text = R.color.create_tab_selected_text;
    public static int tab_selected_text = R.color.create_tab_selected_text;
    public static int dialogTint = R.color.result_dialog_tint;
    public static int statusBar = R.color.result_bar;
}
