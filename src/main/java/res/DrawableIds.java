/*
 * Static int fields holding R.drawable ids, assigned when the class first initializes. Several
 * names share one drawable, so separate fields do not mean separate images; for example, url
 * equals ic_website, and qrCode equals paddedIcon.
 */
package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class DrawableIds {
    /**
     * Bottom tab icons come in normal and selected pairs, and each pair names two different
     * drawables. A tab changes its image by switching to the other field of its pair.
     */
    public static int icHomeNormal = R.drawable.ic_home_normal;
    public static int icHomeSelected = R.drawable.ic_home_selected;
    public static int icHistoryNormal = R.drawable.ic_history_normal;
    public static int icHistorySelected = R.drawable.ic_history_selected;
    public static int icScanNormal = R.drawable.ic_scan_normal;
    public static int icScanSelected = R.drawable.ic_scan_selected;
    public static int icSettingsNormal = R.drawable.ic_settings_normal;
    public static int icSettingsSelected = R.drawable.ic_settings_selected;
    /**
     * Two-state controls, such as the radio, checkbox, star, save and password icons, also come as
     * pairs of separate drawables. A view that shows both states needs both fields.
     */
    public static int ic_edit = R.drawable.ic_edit;
    public static int ic_delete = R.drawable.ic_delete;
    public static int addPhoto = R.drawable.ic_add_photo;
    public static int radio_checked = R.drawable.radio_checked;
    public static int radio_unchecked = R.drawable.radio_unchecked;
    public static int star_filled = R.drawable.star_filled;
    public static int star_empty = R.drawable.star_empty;
    public static int checkbox_checked = R.drawable.checkbox_checked;
    public static int checkbox_unchecked = R.drawable.checkbox_unchecked;
    private DrawableIds() {
    }
    /**
     * shop names ic_action_shop. bg_tab_selected, selectedTypeBackground and
     * selected_tab_background further down all hold the same bg_tab_selected id.
     */
    public static int shop = R.drawable.ic_action_shop;
    public static int bg_tab_selected = R.drawable.bg_tab_selected;
    /**
     * The ic_ entries from here on are the ones CreateType.ICONS reads, one per Kind. A new create
     * kind needs its icon added here before it can be placed in that array.
     */
    public static int ic_calendar = R.drawable.ic_calendar;
    public static int ic_clipboard = R.drawable.ic_clipboard;
    public static int ic_contact = R.drawable.ic_contact;
    public static int ic_email = R.drawable.ic_email;
    public static int ic_facebook = R.drawable.ic_facebook;
    public static int ic_instagram = R.drawable.ic_instagram;
    public static int ic_my_card = R.drawable.ic_my_card;
    public static int ic_password_hidden = R.drawable.ic_password_hidden;
    public static int ic_password_visible = R.drawable.ic_password_visible;
    public static int ic_paypal = R.drawable.ic_paypal;
    public static int ic_save_disabled = R.drawable.ic_save_disabled;
    public static int ic_save_enabled = R.drawable.ic_save_enabled;
    public static int ic_sms = R.drawable.ic_sms;
    public static int ic_spotify = R.drawable.ic_spotify;
    public static int ic_telephone = R.drawable.ic_telephone;
    public static int ic_text = R.drawable.ic_text;
    public static int ic_twitter = R.drawable.ic_twitter;
    public static int ic_viber = R.drawable.ic_viber;
    public static int ic_website = R.drawable.ic_website;
    public static int ic_whatsapp = R.drawable.ic_whatsapp;
    public static int ic_wifi = R.drawable.ic_wifi;
    public static int ic_youtube = R.drawable.ic_youtube;
    public static int selectedTypeBackground = R.drawable.bg_tab_selected;
    public static int selected_tab_background = R.drawable.bg_tab_selected;
    /**
     * Result type icons. matrixCode and matrixIcon both resolve to ic_type_matrix, and url through
     * viber repeat the ic_ create icons under shorter names; for example, phone equals
     * ic_telephone.
     */
    public static int product = R.drawable.ic_type_product;
    public static int qrCode = R.drawable.ic_type_qr;
    public static int matrixCode = R.drawable.ic_type_matrix;
    public static int matrixIcon = R.drawable.ic_type_matrix;
    public static int pdf417Icon = R.drawable.ic_type_pdf417;
    public static int location = R.drawable.ic_type_location;
    public static int isbn = R.drawable.ic_type_isbn;
    public static int url = R.drawable.ic_website;
    public static int wifi = R.drawable.ic_wifi;
    public static int phone = R.drawable.ic_telephone;
    public static int sms = R.drawable.ic_sms;
    public static int email = R.drawable.ic_email;
    public static int contact = R.drawable.ic_contact;
    public static int calendar = R.drawable.ic_calendar;
    public static int paypal = R.drawable.ic_paypal;
    public static int twitter = R.drawable.ic_twitter;
    public static int facebook = R.drawable.ic_facebook;
    public static int youtube = R.drawable.ic_youtube;
    public static int instagram = R.drawable.ic_instagram;
    public static int spotify = R.drawable.ic_spotify;
    public static int whatsapp = R.drawable.ic_whatsapp;
    public static int viber = R.drawable.ic_viber;
    public static int ic_image_error = R.drawable.ic_image_error;
    public static int ic_image_placeholder = R.drawable.ic_image_placeholder;
    /**
     * paddedIcon and paddedIconAlt reuse ic_type_qr and ic_type_product, the same ids as qrCode
     * and product.
     */
    public static int paddedIcon = R.drawable.ic_type_qr;
    public static int paddedIconAlt = R.drawable.ic_type_product;
}
