/*
 * Turns a ScanCode into exactly one ParsedResult subclass. parseResult fills in null text and
 * format, tries parseSocial, and only when that returns null runs ZXing's parser and maps its type
 * onto the app's models; after does the prefix matching for parseSocial and returns the profile
 * part in its original case.
 */
package scan.parse;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.VINParsedResult;
import com.google.zxing.client.result.WifiParsedResult;

import java.util.Locale;

import scan.parse.format.AddressBookModel;
import scan.parse.format.BarCodeModel;
import scan.parse.format.CalendarModel;
import scan.parse.format.EmailModel;
import scan.parse.format.FacebookModel;
import scan.parse.format.GeoModel;
import scan.parse.format.InstagramModel;
import scan.parse.format.IsbnModel;
import scan.parse.format.PaypalModel;
import scan.parse.format.ProductModel;
import scan.parse.format.SmsModel;
import scan.parse.format.SpotifyModel;
import scan.parse.format.TelModel;
import scan.parse.format.TextModel;
import scan.parse.format.TwitterModel;
import scan.parse.format.UriModel;
import scan.parse.format.ViberModel;
import scan.parse.format.VinModel;
import scan.parse.format.WhatsAppModel;
import scan.parse.format.WifiModel;
import scan.parse.format.YoutubeModel;
import ui.dialog.ScanCode;

/**
 * Parses a scan's text: the social profile links and schemes first, then ZXing's client.result
 * parsers for the standard kinds; plain text from a 1-D code is a barcode.
 */
public final class ResultParser {
    private ResultParser() {
    }

    public static ParsedResult parseResult(ScanCode code) {
        // A null text is treated as empty, so parsing still ends in one of the models.
        String text = code.getText() == null ? "" : code.getText();
        // A missing format counts as QR_CODE, so unclassified text then becomes TextModel rather
        // than BarCodeModel.
        BarcodeFormat format = code.getFormat() == null ? BarcodeFormat.QR_CODE : code.getFormat();
        // Runs before ZXing, which would report an https profile link as a plain URI.
        ParsedResult social = parseSocial(text);
        if (social != null) return social;
        // ZXing's product and ISBN parsers accept only certain UPC/EAN formats, so the same digits
        // read from a QR code come back as TEXT.
        com.google.zxing.client.result.ParsedResult r =
                com.google.zxing.client.result.ResultParser.parseResult(new Result(text, null, null, format));
        switch (r.getType()) {
            case ADDRESSBOOK: return new AddressBookModel(text, (AddressBookParsedResult) r);
            case EMAIL_ADDRESS: return new EmailModel(text, (EmailAddressParsedResult) r);
            // Not cast, as ZXing reports products with more than one result class.
            case PRODUCT: return new ProductModel(text, r);
            case URI: return new UriModel(text, (URIParsedResult) r);
            case GEO: return new GeoModel(text, (GeoParsedResult) r);
            case TEL: return new TelModel(text, (TelParsedResult) r);
            case SMS: return new SmsModel(text, (SMSParsedResult) r);
            case CALENDAR: return new CalendarModel(text, (CalendarParsedResult) r);
            case WIFI: return new WifiModel(text, (WifiParsedResult) r);
            case ISBN: return new IsbnModel(text, (ISBNParsedResult) r);
            case VIN: return new VinModel(text, (VINParsedResult) r);
            // Only ZXing's TEXT type gets here; "hello" from a QR code gives TextModel, "12345"
            // from CODE_128 gives BarCodeModel.
            default: return isTwoDimensional(format) ? new TextModel(text) : new BarCodeModel(text);
        }
    }

    private static boolean isTwoDimensional(BarcodeFormat format) {
        return format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX
                || format == BarcodeFormat.PDF_417 || format == BarcodeFormat.AZTEC
                || format == BarcodeFormat.MAXICODE;
    }

    /** The kinds ZXing lacks: profile links (with or without scheme) and the apps' own schemes. */
    private static ParsedResult parseSocial(String text) {
        String t = text.trim();
        String lower = t.toLowerCase(Locale.ROOT);
        // Inner spaces or line breaks mark free text, so no social match is tried.
        if (lower.contains(" ") || lower.contains("\n")) return null;
        String id;
        if ((id = after(t, lower, "viber://chat?number=", "viber://add?number=", "viber://")) != null) {
            return new ViberModel(text, id);
        }
        if ((id = after(t, lower, "whatsapp://send?phone=", "wa.me/", "api.whatsapp.com/send?phone=")) != null) {
            return new WhatsAppModel(text, id);
        }
        if ((id = after(t, lower, "spotify:", "open.spotify.com/")) != null) {
            return new SpotifyModel(text, id);
        }
        if ((id = after(t, lower, "fb://", "facebook.com/", "fb.com/", "fb.me/")) != null) {
            return new FacebookModel(text, id);
        }
        if ((id = after(t, lower, "instagram://user?username=", "instagram.com/")) != null) {
            return new InstagramModel(text, id);
        }
        if ((id = after(t, lower, "twitter://user?screen_name=", "twitter.com/", "x.com/")) != null) {
            return new TwitterModel(text, id);
        }
        if ((id = after(t, lower, "youtube.com/", "youtu.be/", "vnd.youtube:")) != null) {
            return new YoutubeModel(text, id);
        }
        // "paypal.com/paypalme/" must precede "paypal.com/", else "paypal.com/paypalme/shop" would
        // give "paypalme/shop" instead of "shop".
        if ((id = after(t, lower, "paypal.me/", "paypal.com/paypalme/", "paypal.com/")) != null) {
            return new PaypalModel(text, id);
        }
        return null;
    }

    /**
     * The part after the first marker found at the start of the text or right after an http(s)
     * scheme and an optional "www."/"m." host prefix; null when none is found or nothing follows.
     */
    private static String after(String text, String lower, String... markers) {
        String rest = lower.replaceFirst("^https?://", "").replaceFirst("^(www|m|mobile)\\.", "");
        int offset = lower.length() - rest.length();
        for (String marker : markers) {
            // A marker with nothing after it fails, so "instagram.com/" alone gives null.
            if (rest.startsWith(marker) && rest.length() > marker.length()) {
                return text.substring(offset + marker.length());
            }
        }
        return null;
    }
}
