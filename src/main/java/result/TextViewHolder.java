package result;

import res.Strings;
import res.ViewIds;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends BaseViewHolder {
    private final TextView headerText;
    private final TextView footerText;
    private final TextView priceView;

    public TextViewHolder(View view) {
        super(view, null);
        Intrinsics.checkNotNullParameter(view, Strings.decode("", ""));
        View findViewById = view.findViewById(ViewIds.tv_header);
        Intrinsics.checkNotNullExpressionValue(findViewById, Strings.decode("", ""));
        this.headerText = (TextView) findViewById;
        View findViewById2 = view.findViewById(ViewIds.tv_footer);
        Intrinsics.checkNotNullExpressionValue(findViewById2, Strings.decode("", ""));
        this.footerText = (TextView) findViewById2;
        View findViewById3 = view.findViewById(ViewIds.tv_result_label);
        Intrinsics.checkNotNullExpressionValue(findViewById3, Strings.decode("", ""));
        this.priceView = (TextView) findViewById3;
    }

    public final TextView getPriceView() {
        return priceView;
    }

    public final TextView getHeaderText() {
        return headerText;
    }

    public final TextView getFooterText() {
        return footerText;
    }
}
