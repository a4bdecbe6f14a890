package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class LayoutIds {
    public static int activityMain = R.layout.activity_main;
    public static int activitySplash = R.layout.activity_splash;
    public static int dialogPermission = R.layout.dialog_permission;
    public static int item_history_record = R.layout.item_history_record;
    public static int fragment_history_tabs = R.layout.fragment_history_tabs;
    public static int photoItem = R.layout.photo_item;
    public static int activity_language_list = R.layout.activity_language_list;
    public static int el_list_language = R.layout.el_list_language;
    public static int activity_scan_failed_feedback = R.layout.activity_scan_failed_feedback;
    public static int fragmentSettings = R.layout.fragment_settings;
    private LayoutIds() {
    }
    public static int choiceDialog = R.layout.choice_dialog;
    public static int dialog_confirm = R.layout.dialog_exit_confirm;
    public static int activityCreateCalendar = R.layout.activity_create_calendar;
    public static int activityCreateClipboard = R.layout.activity_create_clipboard;
    public static int activityCreateContact = R.layout.activity_create_contact;
    public static int activityCreateEmail = R.layout.activity_create_email;
    public static int activityCreateFacebook = R.layout.activity_create_facebook;
    public static int activityCreateResult = R.layout.activity_create_result;
    public static int dialogSaveName = R.layout.dialog_save_name;
    public static int activity_create_instagram = R.layout.activity_create_instagram;
    public static int activity_create_mycard = R.layout.activity_create_mycard;
    public static int activity_create_paypal = R.layout.activity_create_paypal;
    public static int activity_create_sms = R.layout.activity_create_sms;
    public static int activity_create_spotify = R.layout.activity_create_spotify;
    public static int activity_create_telephone = R.layout.activity_create_telephone;
    public static int activity_create_text = R.layout.activity_create_text;
    public static int activity_create_twitter = R.layout.activity_create_twitter;
    public static int activity_create_viber = R.layout.activity_create_viber;
    public static int activity_create_website = R.layout.activity_create_website;
    public static int activity_create_whatsapp = R.layout.activity_create_whatsapp;
    public static int activity_create_wifi = R.layout.activity_create_wifi;
    public static int activity_create_youtube = R.layout.activity_create_youtube;
    public static int dialog_picker = R.layout.dialog_picker;
    public static int fragment_create = R.layout.fragment_create;
    public static int item_create_option = R.layout.item_create_option;
    public static int item_text_pair = R.layout.item_text_pair;
    public static int layout_toast = R.layout.layout_toast;
    public static int toastError = R.layout.toast_error;
    public static int toastSuccess = R.layout.toast_success;
    public static int activityDebug = R.layout.activity_debug;
    public static int activity_debug_data = R.layout.activity_debug_data;
    public static int activityDebugScanLib = R.layout.activity_debug_scan_lib;
    public static int activityDebugView = R.layout.activity_debug_view;
    public static int fragmentHome = R.layout.fragment_home;
    public static int activity_debug_ad = R.layout.activity_debug_ad;
    public static int activity_debug_ad_vungle = R.layout.activity_debug_ad_vungle;
}
