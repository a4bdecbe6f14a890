// Stand-in for the maker's UI kit (common.app.ui.*): the permission dialog's listener.
package common.app.ui.view.widget.dialog;

public interface PermissionDialogListener {
    void onCancel();

    void onConfirm();
}
