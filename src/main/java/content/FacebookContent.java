package content;

import model.CreateResult;

import model.ContentType;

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
