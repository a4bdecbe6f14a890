/*
 * Each constant pairs a string resource for its label with a drawable resource for its icon, set
 * at construction and read through the getters. Enum constants are single instances, so a setter
 * call changes that action's label or icon everywhere it is used for the rest of the process, not
 * only on one screen. Several actions share an icon, such as the three searches or the two copies.
 */
package action;

import qrcodereader.barcodescanner.scan.qrscanner.R;

/** An action the result screen offers for a scan; label and icon may be changed by the screen. */
public enum ResultAction {
    OPEN(R.string.action_open, R.drawable.ic_action_open),
    SHARE(R.string.action_share, R.drawable.ic_action_share),
    COPY(R.string.action_copy, R.drawable.ic_action_copy),
    COPY_PASSWORD(R.string.action_copy_password, R.drawable.ic_action_copy),
    WEB_SEARCH(R.string.action_web_search, R.drawable.ic_action_search),
    PRODUCT_SEARCH(R.string.action_product_search, R.drawable.ic_action_search),
    BOOK_SEARCH(R.string.action_book_search, R.drawable.ic_action_search),
    SHOP_NOW(R.string.action_shop_now, R.drawable.ic_action_shop),
    VIEW_SHOP(R.string.action_view_shop, R.drawable.ic_action_shop),
    CONNECT_TO_NETWORK(R.string.action_connect, R.drawable.ic_action_wifi),
    ADD_CONTACT(R.string.action_add_contact, R.drawable.ic_action_contact),
    DIAL(R.string.action_dial, R.drawable.ic_action_dial),
    SEND_SMS(R.string.action_send_sms, R.drawable.ic_action_message),
    SEND_EMAIL(R.string.action_send_email, R.drawable.ic_action_message),
    SHOW_MAP(R.string.action_show_map, R.drawable.ic_action_map),
    ADD_EVENT(R.string.action_add_event, R.drawable.ic_action_event);

    /**
     * Not final, so setLabelRes and setIconRes can replace these values after the constants are
     * built.
     */
    private int labelRes;
    private int iconRes;

    ResultAction(int labelRes, int iconRes) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
