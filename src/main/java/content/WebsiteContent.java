/*
 * Website content for a new code: the constructor marks the type, and prepare stores the address
 * without its outer whitespace.
 */
package content;

import model.ContentType;
import model.CreateResult;

public class WebsiteContent extends CreateResult {
    private final String url;

    public WebsiteContent(String url) {
        this.url = url;
        setContentType(ContentType.Website);
    }

    @Override
    public void prepare() {
        setContent(url.trim());
    }
}
