package qrcodereader.barcodescanner.scan.qrscanner.page.create;

/**
 * The kinds of code the Create tab makes, stored by name in qr_create_history.
 */
public final class CreateType {
    private CreateType() {
    }

    public enum Kind {
        CLIPBOARD, WEBSITE, WIFI, FACEBOOK, YOUTUBE, WHATSAPP, TEXT, CONTACT, TEL, EMAIL, SMS, MY_CARD, PAYPAL,
        INSTAGRAM, VIBER, TWITTER, CALENDAR, SPOTIFY
    }
}
