/*
 * Holds the views of the product-card row, looking each one up by ID once in the constructor.
 * Binding code then reaches them through getters instead of calling findViewById again. The
 * adapter puts text, images and click listeners on these views.
 */
package result;

import res.ViewIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ActionViewHolder extends BaseViewHolder {
    private final ImageView thumbnail;
    private final TextView titleView;
    private final TextView nameView;
    private final TextView priceView;
    private final View shareButton;
    private View menuButton;
    private final TextView subtitleView;

    public ActionViewHolder(View view) {
        super(view);
        this.thumbnail = view.findViewById(ViewIds.iv_product);
        this.titleView = view.findViewById(ViewIds.tv_product_title);
        this.priceView = view.findViewById(ViewIds.tv_product_price);
        this.shareButton = view.findViewById(ViewIds.btn_share);
        // The adapter shows or hides this whole layout depending on its showActions flag. The
        // share button is only given a click listener when the layout is shown.
        this.menuButton = view.findViewById(ViewIds.layout_menu);
        this.nameView = view.findViewById(ViewIds.tv_result_name);
        // Uses the same view ID as TextViewHolder's price view, so both row types show the label
        // produced by bindLabel.
        this.subtitleView = view.findViewById(ViewIds.tv_result_label);
    }

    public final ImageView getThumbnail() {
        return thumbnail;
    }

    public final TextView getSubtitleView() {
        return subtitleView;
    }

    public final View getShareButton() {
        return shareButton;
    }

    public final TextView getNameView() {
        return nameView;
    }

    public final View getMenuButton() {
        return menuButton;
    }

    public final TextView getPriceView() {
        return priceView;
    }

    public final TextView getTitleView() {
        return titleView;
    }
}
