/*
 * Builds a share intent for one or more content URIs and opens the system chooser, optionally
 * limited to one target app; a null or empty list starts nothing.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

/** Shares content:// files (made by the FileProvider of authority) through the system chooser. */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void shareFiles(Activity activity, String mimeType, String title, String text, String authority,
                                  ArrayList<Uri> uris, String targetPackage) {
        if (uris == null || uris.isEmpty()) return;
        Intent intent;
        // One URI goes as a single EXTRA_STREAM with ACTION_SEND, while two or more go as a list
        // with ACTION_SEND_MULTIPLE.
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(mimeType);
        // Grants the receiving app read access to the content URIs, without which it cannot open
        // them.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!TextUtils.isEmpty(text)) intent.putExtra(Intent.EXTRA_TEXT, text);
        // A non-empty package restricts the intent to that app, though it is still wrapped in a
        // chooser.
        if (!TextUtils.isEmpty(targetPackage)) intent.setPackage(targetPackage);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
