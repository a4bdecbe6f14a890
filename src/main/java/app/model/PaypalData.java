/*
 * Encodes a PayPal account. prepare passes the paypal.me base URL and the account to the inherited
 * profileUrl, and its result becomes the content.
 */
package app.model;

import model.CreateResult;

import model.ContentType;

public class PaypalData extends CreateResult {
    private final String account;

    public PaypalData(String account) {
        this.account = account;
        setContentType(ContentType.Paypal);
    }

    @Override
    public void prepare() {
        setContent(profileUrl("https://www.paypal.me/", account));
    }
}
