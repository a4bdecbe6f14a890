/*
 * Shared singleton that routes result-screen links: web links go to the given ResultHandler, chat
 * links to the messaging app or, failing that, to its store page.
 */
package links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import scan.result.ResultHandler;

/** Opens links from the result screen: a page through the result's handler, or a Viber chat. */
public final class LinkOpener {
    public static final LinkOpener INSTANCE = new LinkOpener();

    private LinkOpener() {
    }

    public void openLink(ResultHandler handler, String url) {
        handler.openUrl(url);
    }

    public void openViberChat(Activity activity, String number) {
        try {
            // Uri.encode keeps a number such as +1 555 intact as the query value, turning it into
            // %2B1%20555.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("viber://chat?number=" + Uri.encode(number))));
        } catch (ActivityNotFoundException e) {
            // No app handles the chat scheme, so the store page for the VIBER package opens
            // instead.
            AppInstaller.openStore(activity, AppInstaller.VIBER);
        }
    }
}
