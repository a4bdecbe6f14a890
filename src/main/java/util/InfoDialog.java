/*
 * Shows a plain message dialog whose only button is OK with no listener, so pressing it just
 * closes the dialog.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;

import res.StringIds;

/** The help behind a social form's hint: where to find the account name or link to enter. */
public final class InfoDialog {
    private InfoDialog() {
    }

    public static void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(StringIds.create_info_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
