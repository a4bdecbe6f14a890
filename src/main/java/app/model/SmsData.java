/*
 * Encodes a text message by joining SMSTO, the phone and the message with colons, e.g.
 * SMSTO:555123:Hi. Neither part is changed first.
 */
package app.model;

import model.CreateResult;

import model.ContentType;

public class SmsData extends CreateResult {
    private final String phone;
    private final String message;

    public SmsData(String phone, String message) {
        this.phone = phone;
        this.message = message;
        setContentType(ContentType.Sms);
    }

    @Override
    public void prepare() {
        setContent("SMSTO:" + phone + ":" + message);
    }
}
