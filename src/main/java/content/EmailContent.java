/*
 * Encodes an email as a mailto URI with an optional subject and body query.
 */
package content;

import android.net.Uri;

import model.ContentType;
import model.CreateResult;

public class EmailContent extends CreateResult {
    private final String address;
    private final String subject;
    private final String body;

    public EmailContent(String address, String subject, String body) {
        this.address = address;
        this.subject = subject;
        this.body = body;
        setContentType(ContentType.Email);
    }

    @Override
    public void prepare() {
        String query = "";
        // Subject and body are percent-encoded and added only when non-empty, joined by & when
        // both exist. Subject "Hi there" with no body adds ?subject=Hi%20there after the address,
        // and the address itself is not encoded.
        if (!subject.isEmpty()) {
            query += "subject=" + Uri.encode(subject);
        }
        if (!body.isEmpty()) {
            query += (query.isEmpty() ? "" : "&") + "body=" + Uri.encode(body);
        }
        setContent("mailto:" + address + (query.isEmpty() ? "" : "?" + query));
    }
}
