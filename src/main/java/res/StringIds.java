package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class StringIds {
    public static int linkSettingFormat = R.string.link_setting_format;
    public static int versionFormat = R.string.version_format;
    private StringIds() {
    }
    public static int open = R.string.action_open;
    public static int openUrl = R.string.action_open_url;
    public static int webSearch = R.string.action_web_search;
    public static int viewShop = R.string.action_view_shop;
    public static int bodyTitle = R.string.bodyTitle;
    public static int calendar = R.string.calendar;
    public static int cancel = R.string.cancel;
    public static int clipboard = R.string.clipboard;
    public static int contact = R.string.contact;
    public static int contactTitle = R.string.contactTitle;
    public static int create_info_message = R.string.create_info_message;
    public static int email = R.string.email;
    public static int endTitle = R.string.endTitle;
    public static int facebook = R.string.facebook;
    public static int fileNameEmpty = R.string.fileNameEmpty;
    public static int fileNameExists = R.string.fileNameExists;
    public static int hint_business = R.string.hint_business;
    public static int hint_channel = R.string.hint_channel;
    public static int hint_format = R.string.hint_format;
    public static int hint_personal = R.string.hint_personal;
    public static int hint_url = R.string.hint_url;
    public static int hint_video = R.string.hint_video;
    public static int input_required = R.string.input_required;
    public static int instagram = R.string.instagram;
    public static int instagram_hint_first = R.string.instagram_hint_first;
    public static int instagram_hint_second = R.string.instagram_hint_second;
    public static int my_card = R.string.my_card;
    public static int mycard_label_first = R.string.mycard_label_first;
    public static int mycard_label_fourth = R.string.mycard_label_fourth;
    public static int mycard_label_second = R.string.mycard_label_second;
    public static int mycard_label_third = R.string.mycard_label_third;
    public static int password_label = R.string.password_label;
    public static int paypal = R.string.paypal;
    public static int paypal_hint_first = R.string.paypal_hint_first;
    public static int paypal_hint_second = R.string.paypal_hint_second;
    public static int saveSuccess = R.string.saveSuccess;
    public static int saveTitle = R.string.saveTitle;
    public static int share = R.string.share;
    public static int sms = R.string.sms;
    public static int spotify = R.string.spotify;
    public static int startTitle = R.string.startTitle;
    public static int subjectTitle = R.string.subjectTitle;
    public static int telephone = R.string.telephone;
    public static int text = R.string.text;
    public static int twitter = R.string.twitter;
    public static int typeFirstHint = R.string.typeFirstHint;
    public static int typeSecondHint = R.string.typeSecondHint;
    public static int viber = R.string.viber;
    public static int website = R.string.website;
    public static int whatsapp = R.string.whatsapp;
    public static int wifi = R.string.wifi;
    public static int youtube = R.string.youtube;
    public static int create_remove_ads = R.string.create_remove_ads;
    public static int create_remove_ads_message = R.string.create_remove_ads_message;
}
