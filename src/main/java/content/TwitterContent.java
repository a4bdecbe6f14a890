/*
 * Encodes a Twitter account. prepare passes the Twitter base URL and the account to the inherited
 * profileUrl, and its result becomes the content.
 */
package content;

import model.ContentType;
import model.CreateResult;

public class TwitterContent extends CreateResult {
    private final String account;

    public TwitterContent(String account) {
        this.account = account;
        setContentType(ContentType.Twitter);
    }

    @Override
    public void prepare() {
        setContent(profileUrl("https://twitter.com/", account));
    }
}
