/*
 * Kinds of created codes; since the order matches the Create grid, moving a constant changes the
 * values() order and ordinal().
 */
package model;

/**
 * The kind of a created code, in the order of the Create tab's grid.
 */
public enum ContentType {
    Clipboard,
    Website,
    WiFi,
    Facebook,
    Youtube,
    Whatsapp,
    Text,
    Contact,
    Tel,
    Email,
    Sms,
    MyCard,
    Paypal,
    Instagram,
    Viber,
    Twitter,
    Calendar,
    Spotify
}
