package result;

import res.Strings;
import res.ViewIds;
import kotlin.jvm.internal.Intrinsics;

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
        super(view, null);
        Intrinsics.checkNotNullParameter(view, Strings.decode("", ""));
        View findViewById = view.findViewById(ViewIds.iv_product);
        Intrinsics.checkNotNullExpressionValue(findViewById, Strings.decode("", ""));
        this.thumbnail = (ImageView) findViewById;
        View findViewById2 = view.findViewById(ViewIds.tv_product_title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, Strings.decode("", ""));
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(ViewIds.tv_product_price);
        Intrinsics.checkNotNullExpressionValue(findViewById3, Strings.decode("", ""));
        this.priceView = (TextView) findViewById3;
        View findViewById4 = view.findViewById(ViewIds.btn_share);
        Intrinsics.checkNotNullExpressionValue(findViewById4, Strings.decode("", ""));
        this.shareButton = findViewById4;
        View findViewById5 = view.findViewById(ViewIds.layout_menu);
        Intrinsics.checkNotNullExpressionValue(findViewById5, Strings.decode("", ""));
        this.menuButton = findViewById5;
        View findViewById6 = view.findViewById(ViewIds.tv_result_name);
        Intrinsics.checkNotNullExpressionValue(findViewById6, Strings.decode("", ""));
        this.nameView = (TextView) findViewById6;
        View findViewById7 = view.findViewById(ViewIds.tv_result_label);
        Intrinsics.checkNotNullExpressionValue(findViewById7, Strings.decode("", ""));
        this.subtitleView = (TextView) findViewById7;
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
