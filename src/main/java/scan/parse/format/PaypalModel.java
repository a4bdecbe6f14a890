/*
 * The PAYPAL kind of social link; SocialModel supplies all behaviour.
 */
package scan.parse.format;

import scan.parse.ResultType;

public final class PaypalModel extends SocialModel {
    public PaypalModel(String rawText, String id) {
        super(ResultType.PAYPAL, rawText, id);
    }
}
