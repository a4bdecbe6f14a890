package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class LayoutIds {
    private LayoutIds() {
    }
    public static int choiceDialog = R.layout.choice_dialog;
    public static int dialog_confirm = R.layout.dialog_exit_confirm;
}
