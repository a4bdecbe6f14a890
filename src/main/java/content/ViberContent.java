/*
 * Encodes a Viber chat link from a phone number.
 */
package content;

import android.net.Uri;

import model.ContentType;
import model.CreateResult;

public class ViberContent extends CreateResult {
    private final String number;

    public ViberContent(String number) {
        this.number = number;
        setContentType(ContentType.Viber);
    }

    @Override
    public void prepare() {
        // Every character except digits and + is removed, and then + is percent-encoded, so "+1
        // (555) 12" becomes number=%2B155512.
        setContent("viber://chat?number=" + Uri.encode(number.replaceAll("[^0-9+]", "")));
    }
}
