/*
 * Maps the layout names the rest of the code uses onto R.layout ids, one public static field per
 * name, each read from R when the class is first loaded. Many fields are aliases: several names
 * resolve to the same layout, and some names differ from the layout they point at, so check the
 * right-hand side before assuming which screen a field inflates. The fields are not final, so an
 * assignment anywhere would change the id every later reader sees.
 */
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
    public static int exit_ad = R.layout.exit_ad;
    public static int native_ad_default = R.layout.native_ad_default;
    public static int native_ad_primary = R.layout.native_ad_primary;
    public static int native_ad_secondary = R.layout.native_ad_secondary;
    /**
     * The private constructor keeps the class from being instantiated; it only carries static ids.
     */
    private LayoutIds() {
    }
    public static int choiceDialog = R.layout.choice_dialog;
    /**
     * dialog_confirm resolves to the dialog_exit_confirm layout, not to a layout with its own
     * name.
     */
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
    public static int fragment_camera_scan = R.layout.fragment_camera_scan;
    /**
     * fragment_home is R.layout.fragment_home; the similarly named fragmentHome further down
     * points at fragment_debug_home instead.
     */
    public static int fragment_home = R.layout.fragment_home;
    public static int activityScanAlbum = R.layout.activity_scan_album;
    /**
     * inputDialog reads dialog_input and toast reads toast_input, so neither name matches its
     * layout.
     */
    public static int inputDialog = R.layout.dialog_input;
    public static int toast = R.layout.toast_input;
    /**
     * layout_toast and toastLayout below both hold R.layout.layout_toast.
     */
    public static int layout_toast = R.layout.layout_toast;
    public static int toastError = R.layout.toast_error;
    public static int toastSuccess = R.layout.toast_success;
    /**
     * activityScanResult and activityScanResultPlain both hold R.layout.activity_scan_result, so
     * the Plain variant inflates the same layout.
     */
    public static int activityScanResult = R.layout.activity_scan_result;
    public static int activityScanResultPlain = R.layout.activity_scan_result;
    public static int item_result_header = R.layout.item_result_header;
    public static int item_result_text = R.layout.item_result_text;
    public static int item_result_product = R.layout.item_result_product;
    /**
     * All four button fields resolve to result_button_item, so the Action and Compact variants are
     * equal ids; editing that layout changes every caller of all four.
     */
    public static int resultActionItem = R.layout.result_button_item;
    public static int resultActionItemCompact = R.layout.result_button_item;
    public static int resultButtonItem = R.layout.result_button_item;
    public static int resultButtonItemCompact = R.layout.result_button_item;
    /**
     * Each header and detail pair below, including its Compact twin, shares one layout.
     */
    public static int resultHeaderItem = R.layout.result_header_item;
    public static int resultHeaderItemCompact = R.layout.result_header_item;
    public static int resultDetailItem = R.layout.result_detail_item;
    public static int resultDetailItemCompact = R.layout.result_detail_item;
    public static int resultLoadingItem = R.layout.result_loading_item;
    public static int toastLayout = R.layout.layout_toast;
    public static int activityDebug = R.layout.activity_debug;
    public static int activity_debug_data = R.layout.activity_debug_data;
    /**
     * activityDebugScanLib reads the activity_debug_scan_options layout.
     */
    public static int activityDebugScanLib = R.layout.activity_debug_scan_options;
    public static int activityDebugView = R.layout.activity_debug_view;
    /**
     * fragmentHome is the debug home layout, distinct from fragment_home above.
     */
    public static int fragmentHome = R.layout.fragment_debug_home;
    public static int activity_debug_ad = R.layout.activity_debug_ad;
    public static int activity_debug_ad_vungle = R.layout.activity_debug_ad_vungle;
}
