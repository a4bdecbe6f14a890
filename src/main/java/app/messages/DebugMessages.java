/*
 * Puts the message in a long toast over the given activity and returns nothing.
 */
package app.messages;

import android.app.Activity;
import android.widget.Toast;

/** Shows a debug screen's result message as a long toast. */
public final class DebugMessages {
    private DebugMessages() {
    }

    public static void show(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
