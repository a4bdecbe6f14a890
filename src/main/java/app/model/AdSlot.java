/*
 * Stores the seven fields of the user's own contact. prepare writes them into vCard 3.0 text,
 * which becomes the content to encode.
 */
package app.model;

import model.CreateResult;

import model.ContentType;

/** My card: the user's own contact as a vCard. */
public class AdSlot extends CreateResult {
    private final String firstName;
    private final String email;
    private final String lastName;
    private final String phone;
    private final String birthday;
    private final String city;
    private final String website;

    public AdSlot(String firstName, String email, String lastName, String phone, String birthday, String city, String website) {
        this.firstName = firstName;
        this.email = email;
        this.lastName = lastName;
        this.phone = phone;
        this.birthday = birthday;
        this.city = city;
        this.website = website;
        setContentType(ContentType.MyCard);
    }

    @Override
    public void prepare() {
        // FN joins first and last name and then trims, so firstName "Ann" with an empty lastName
        // gives FN:Ann with no trailing space. N lists the last name first, and the city fills the
        // fourth (locality) field of ADR.
        setContent("BEGIN:VCARD\nVERSION:3.0\nN:" + lastName + ";" + firstName + "\nFN:" + (firstName + " " + lastName).trim()
                + "\nTEL:" + phone + "\nEMAIL:" + email + "\nADR:;;;" + city + ";;;\nURL:" + website
                + "\nBDAY:" + birthday + "\nEND:VCARD");
    }
}
