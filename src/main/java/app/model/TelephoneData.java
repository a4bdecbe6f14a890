/*
 * Encodes a phone number as a tel: URI, with the number used exactly as typed, e.g. tel:555 123.
 */
package app.model;

import model.CreateResult;

import model.ContentType;

public class TelephoneData extends CreateResult {
    private final String phone;

    public TelephoneData(String phone) {
        this.phone = phone;
        setContentType(ContentType.Tel);
    }

    @Override
    public void prepare() {
        setContent("tel:" + phone);
    }
}
