/*
 * Encodes an Instagram account. prepare passes the Instagram base URL and the account to the
 * inherited profileUrl, and its result becomes the content.
 */
package app.model;

import model.CreateResult;

import model.ContentType;

public class InstagramData extends CreateResult {
    private final String account;

    public InstagramData(String account) {
        this.account = account;
        setContentType(ContentType.Instagram);
    }

    @Override
    public void prepare() {
        setContent(profileUrl("https://www.instagram.com/", account));
    }
}
