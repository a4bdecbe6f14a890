/*
 * Converts between the two enums describing a created code type, CreateType.Kind and ContentType,
 * in both directions. Both switches cover the same 18 pairs, each constant paired with its
 * similarly named counterpart, so converting one way and back returns the starting value. For
 * example, Kind.WIFI becomes ContentType.WiFi, which maps back to Kind.WIFI. Keep the two tables
 * in step when a constant is added to either enum.
 */
package app.billing;

import model.ContentType;

import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;

public final class QrTypeMapper {
    public static final QrTypeMapper INSTANCE = new QrTypeMapper();

    private QrTypeMapper() {
    }

    /**
     * A constant missing from this table reaches the default branch and throws
     * NoWhenBranchMatchedException; a null kind throws NullPointerException before any case is
     * tested, as switching on a null enum does.
     */
    public static final ContentType toContentType(CreateType.Kind kind) {
        switch (kind) {
            case CLIPBOARD:
                return ContentType.Clipboard;
            case WEBSITE:
                return ContentType.Website;
            case WIFI:
                return ContentType.WiFi;
            case FACEBOOK:
                return ContentType.Facebook;
            case YOUTUBE:
                return ContentType.Youtube;
            case WHATSAPP:
                return ContentType.Whatsapp;
            case TEXT:
                return ContentType.Text;
            case CONTACT:
                return ContentType.Contact;
            case TEL:
                return ContentType.Tel;
            case EMAIL:
                return ContentType.Email;
            case SMS:
                return ContentType.Sms;
            case MY_CARD:
                return ContentType.MyCard;
            case PAYPAL:
                return ContentType.Paypal;
            case INSTAGRAM:
                return ContentType.Instagram;
            case VIBER:
                return ContentType.Viber;
            case TWITTER:
                return ContentType.Twitter;
            case CALENDAR:
                return ContentType.Calendar;
            case SPOTIFY:
                return ContentType.Spotify;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    /**
     * Inverse of toContentType with the cases listed alphabetically; an unlisted or null
     * ContentType fails in the same two ways.
     */
    public static final CreateType.Kind toCreateType(ContentType contentType) {
        switch (contentType) {
            case Calendar:
                return CreateType.Kind.CALENDAR;
            case Clipboard:
                return CreateType.Kind.CLIPBOARD;
            case Contact:
                return CreateType.Kind.CONTACT;
            case Email:
                return CreateType.Kind.EMAIL;
            case Facebook:
                return CreateType.Kind.FACEBOOK;
            case Instagram:
                return CreateType.Kind.INSTAGRAM;
            case MyCard:
                return CreateType.Kind.MY_CARD;
            case Paypal:
                return CreateType.Kind.PAYPAL;
            case Sms:
                return CreateType.Kind.SMS;
            case Spotify:
                return CreateType.Kind.SPOTIFY;
            case Tel:
                return CreateType.Kind.TEL;
            case Text:
                return CreateType.Kind.TEXT;
            case Twitter:
                return CreateType.Kind.TWITTER;
            case Viber:
                return CreateType.Kind.VIBER;
            case Website:
                return CreateType.Kind.WEBSITE;
            case Whatsapp:
                return CreateType.Kind.WHATSAPP;
            case WiFi:
                return CreateType.Kind.WIFI;
            case Youtube:
                return CreateType.Kind.YOUTUBE;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
