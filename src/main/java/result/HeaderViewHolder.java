package result;

import res.Strings;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class HeaderViewHolder extends BaseViewHolder {
    public HeaderViewHolder(View view) {
        super(view, null);
        Intrinsics.checkNotNullParameter(view, Strings.decode("", ""));
    }
}
