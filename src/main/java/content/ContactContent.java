/*
 * Encodes a contact as a MECARD. Each field passes through the inherited escape, and the record
 * closes with the double semicolon that ends the format.
 */
package content;

import model.ContentType;
import model.CreateResult;

public class ContactContent extends CreateResult {
    private final String name;
    private final String phone;
    private final String email;

    public ContactContent(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        setContentType(ContentType.Contact);
    }

    @Override
    public void prepare() {
        setContent("MECARD:N:" + escape(name) + ";TEL:" + escape(phone) + ";EMAIL:" + escape(email) + ";;");
    }
}
