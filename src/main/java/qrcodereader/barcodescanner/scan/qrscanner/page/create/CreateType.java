/*
 * Maps each code kind to its title string and grid icon by indexing two parallel arrays with the
 * Kind ordinal. ContentType values go through QrTypeMapper.toCreateType first, so scanned and
 * created content share the same tables.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.create;

import app.billing.QrTypeMapper;
import model.ContentType;
import res.DrawableIds;
import res.StringIds;

/**
 * The kinds of code the Create tab makes, stored by name in qr_create_history, with the title and
 * icon the Create grid shows for each.
 */
public final class CreateType {
    /**
     * NAMES and ICONS must keep the exact order of Kind, 18 entries each. Adding a kind to the
     * enum without inserting both entries at the same position shifts every later title and icon.
     * An array shorter than the enum throws ArrayIndexOutOfBoundsException. For example, TEL has
     * ordinal 8 and reads telephone from both arrays.
     */
    private static final int[] NAMES = {StringIds.clipboard, StringIds.website, StringIds.wifi, StringIds.facebook, StringIds.youtube, StringIds.whatsapp, StringIds.text, StringIds.contact, StringIds.telephone, StringIds.email, StringIds.sms, StringIds.my_card, StringIds.paypal, StringIds.instagram, StringIds.viber, StringIds.twitter, StringIds.calendar, StringIds.spotify};
    private static final int[] ICONS = {DrawableIds.ic_clipboard, DrawableIds.ic_website, DrawableIds.ic_wifi, DrawableIds.ic_facebook, DrawableIds.ic_youtube, DrawableIds.ic_whatsapp, DrawableIds.ic_text, DrawableIds.ic_contact, DrawableIds.ic_telephone, DrawableIds.ic_email, DrawableIds.ic_sms, DrawableIds.ic_my_card, DrawableIds.ic_paypal, DrawableIds.ic_instagram, DrawableIds.ic_viber, DrawableIds.ic_twitter, DrawableIds.ic_calendar, DrawableIds.ic_spotify};

    private CreateType() {
    }

    public enum Kind {
        CLIPBOARD, WEBSITE, WIFI, FACEBOOK, YOUTUBE, WHATSAPP, TEXT, CONTACT, TEL, EMAIL, SMS, MY_CARD, PAYPAL,
        INSTAGRAM, VIBER, TWITTER, CALENDAR, SPOTIFY
    }

    public static int getIconRes(Kind kind) {
        return ICONS[kind.ordinal()];
    }

    public static int getIconRes(ContentType type) {
        return getIconRes(QrTypeMapper.toCreateType(type));
    }

    public static int getNameRes(ContentType type) {
        return NAMES[QrTypeMapper.toCreateType(type).ordinal()];
    }

    public static int getTitleRes(ContentType type) {
        return getNameRes(type);
    }
}
