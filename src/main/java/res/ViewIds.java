package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class ViewIds {
    private ViewIds() {
    }
    public static int btn_positive = R.id.btn_positive;
    public static int tv_title = R.id.tv_title;
    public static int btn_negative = R.id.btn_negative;
    public static int tv_tip_detail = R.id.tv_tip_detail;
    public static int tv_quota_message = R.id.tv_quota_message;
    public static int tv_size_info = R.id.tv_size_info;
    public static int tv_html_title = R.id.tv_html_title;
    public static int tv_html_description = R.id.tv_html_description;
    public static int btn_option_first = R.id.btn_option_first;
    public static int btn_option_second = R.id.btn_option_second;
    public static int btn_cancel = R.id.btn_cancel;
    public static int backButton = R.id.backButton;
    public static int confirmButton = R.id.confirmButton;
    public static int cancelButton = R.id.cancelButton;
    public static int closeButton = R.id.closeButton;
    public static int action_button = R.id.action_button;
    public static int button_bar = R.id.button_bar;
    public static int designBottomSheet = R.id.design_bottom_sheet;
    public static int adContainer = R.id.adContainer;
}
