/*
 * The WHATSAPP kind of social link; SocialModel supplies all behaviour.
 */
package scan.parse.format;

import scan.parse.ResultType;

public final class WhatsAppModel extends SocialModel {
    public WhatsAppModel(String rawText, String id) {
        super(ResultType.WHATSAPP, rawText, id);
    }
}
