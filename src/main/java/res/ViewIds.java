package res;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** Resource ids the code reads by name; each field is set from R. */
public final class ViewIds {
    public static int thumbnailImage = R.id.thumbnailImage;
    public static int deleteImage = R.id.deleteImage;
    public static int back_button = R.id.back_button;
    public static int language_list = R.id.language_list;
    public static int language_name = R.id.language_name;
    public static int language_check = R.id.language_check;
    public static int star_1 = R.id.star_1;
    public static int star_2 = R.id.star_2;
    public static int star_3 = R.id.star_3;
    public static int star_4 = R.id.star_4;
    public static int star_5 = R.id.star_5;
    public static int reason_one_icon = R.id.reason_one_icon;
    public static int reason_two_icon = R.id.reason_two_icon;
    public static int reason_one_layout = R.id.reason_one_layout;
    public static int reason_two_layout = R.id.reason_two_layout;
    public static int submit_button = R.id.submit_button;
    public static int advancedGroup = R.id.advancedGroup;
    public static int adContainer = R.id.adContainer;
    public static int vibrationSwitch = R.id.vibrationSwitch;
    public static int soundSwitch = R.id.soundSwitch;
    public static int dialogSwitch = R.id.dialogSwitch;
    public static int linkSettingText = R.id.linkSettingText;
    public static int linkRow = R.id.linkRow;
    public static int dialogRow = R.id.dialogRow;
    public static int languageText = R.id.languageText;
    public static int languageRow = R.id.languageRow;
    public static int languageListRow = R.id.languageListRow;
    public static int feedbackRow = R.id.feedbackRow;
    public static int versionText = R.id.versionText;
    public static int paddingView = R.id.paddingView;
    private ViewIds() {
    }
}
