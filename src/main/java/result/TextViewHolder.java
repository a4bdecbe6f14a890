/*
 * Holds the text row's header, footer and label views, each found once by ID. The adapter puts the
 * result title in the footer, the code text in the header and the formatted label in the price
 * view.
 */
package result;

import res.ViewIds;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder extends BaseViewHolder {
    private final TextView headerText;
    private final TextView footerText;
    private final TextView priceView;

    public TextViewHolder(View view) {
        super(view);
        this.headerText = view.findViewById(ViewIds.tv_header);
        this.footerText = view.findViewById(ViewIds.tv_footer);
        this.priceView = view.findViewById(ViewIds.tv_result_label);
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
