/*
 * Builds one mail intent from an address, subject, body and optional photo URIs, then starts it.
 * Both kinds of intent carry the same address, subject and text extras.
 */
package helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

public final class EmailHelper {
    private EmailHelper() {
    }

    /**
     * Hands the feedback to a mail app: ACTION_SENDTO mailto: without photos, ACTION_SEND_MULTIPLE
     * with the photos' content URIs (from the FileProvider of the given authority) and read access
     * granted otherwise.
     */
    public static void sendEmail(Context context, String email, String subject, String body, String authority, ArrayList<Uri> photoUris) {
        Intent intent;
        if (photoUris == null || photoUris.isEmpty()) {
            // The mailto: data narrows the choice to mail apps; this form carries no attachments.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            // message/rfc822 asks for apps that handle mail messages.
            intent.setType("message/rfc822");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, photoUris);
            // Lets the receiving app read the content URIs without a permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // EXTRA_EMAIL takes an array, even for one address.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no matching app the error is printed and nothing else happens.
            e.printStackTrace();
        }
    }
}
