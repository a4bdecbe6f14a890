/*
 * Whatsapp-type content for a new code: the constructor marks the type, and prepare turns the
 * stored number into a link.
 */
package content;

import model.ContentType;
import model.CreateResult;

public class WhatsappContent extends CreateResult {
    private final String number;

    public WhatsappContent(String number) {
        this.number = number;
        setContentType(ContentType.Whatsapp);
    }

    /** wa.me takes the full number in digits only. */
    @Override
    public void prepare() {
        setContent("https://wa.me/" + number.replaceAll("[^0-9]", ""));
    }
}
