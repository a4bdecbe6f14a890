/*
 * Holds the header row's view; the adapter binds nothing to it.
 */
package result;


import android.view.View;

public final class HeaderViewHolder extends BaseViewHolder {
    public HeaderViewHolder(View view) {
        super(view);
    }
}
