/*
 * Encodes a Facebook account. prepare passes the Facebook base URL and the account to the
 * inherited profileUrl, and its result becomes the content.
 */
package content;

import model.ContentType;
import model.CreateResult;

public class FacebookContent extends CreateResult {
    private final String account;

    public FacebookContent(String account) {
        this.account = account;
        setContentType(ContentType.Facebook);
    }

    @Override
    public void prepare() {
        setContent(profileUrl("https://www.facebook.com/", account));
    }
}
