/*
 * The first twelve names mirror ZXing's ParsedResultType; BarCode alone is mixed case, so a lookup
 * by name must spell it exactly.
 */
package scan.parse;

/**
 * The one kind of parsed scan content: ZXing's ParsedResultType names plus the kinds ZXing lacks
 * (1-D barcode and the social profiles). Stored by name in the history tables.
 */
public enum ResultType {
    ADDRESSBOOK,
    EMAIL_ADDRESS,
    PRODUCT,
    URI,
    TEXT,
    GEO,
    TEL,
    SMS,
    CALENDAR,
    WIFI,
    ISBN,
    VIN,
    BarCode,
    FACEBOOK,
    INSTAGRAM,
    TWITTER,
    YOUTUBE,
    WHATSAPP,
    VIBER,
    SPOTIFY,
    PAYPAL
}
