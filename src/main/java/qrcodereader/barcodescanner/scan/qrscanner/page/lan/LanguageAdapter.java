/*
 * Binds an array of language names to rows with a radio-style icon, marking the row whose index
 * equals selectedIndex. A row click goes through onItemClick, which ignores the current row and
 * any click after the first accepted one, records the new index, locks further selection and
 * notifies the listener. The adapter itself does not refresh rows after a click, so icons change
 * only when rows are rebound.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.lan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import res.DrawableIds;
import res.LayoutIds;
import res.ViewIds;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private final String[] items;
    /**
     * An index outside the array, such as -1, leaves every row unchecked.
     */
    private int selectedIndex;
    /**
     * Set on the first accepted click and never cleared, so at most one selection is reported per
     * adapter instance.
     */
    private boolean selectionLocked;
    private OnLanguageSelectedListener listener;

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(int i);
    }

    public LanguageAdapter(String[] items, int initialSelectedIndex) {
        this.items = items;
        this.selectedIndex = initialSelectedIndex;
    }

    /**
     * Clicking the already selected row is ignored before the lock is checked, so it neither locks
     * nor notifies.
     */
    private static final void onItemClick(LanguageAdapter adapter, int i, View view) {
        if (adapter.selectedIndex == i) return;
        if (adapter.selectionLocked) return;
        adapter.selectedIndex = i;
        adapter.selectionLocked = true;
        OnLanguageSelectedListener languageSelectedListener = adapter.listener;
        if (languageSelectedListener != null) languageSelectedListener.onLanguageSelected(i);
    }

    @Override
    public int getItemCount() { return items.length; }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int i) {
        holder.getTitle().setText(items[i]);
        holder.getIcon().setImageResource((selectedIndex == i) ? DrawableIds.radio_checked : DrawableIds.radio_unchecked);
        View itemView = holder.itemView;
        final LanguageAdapter adapter = this;
        final int position = i;
        // The listener is replaced on every bind so the captured position matches the row's
        // current position after recycling.
        itemView.setOnClickListener(v -> onItemClick(adapter, position, v));
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(LayoutIds.el_list_language, parent, false);
        return new LanguageViewHolder(itemView);
    }

    public final void setOnLanguageSelectedListener(OnLanguageSelectedListener listener) {
        this.listener = listener;
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView title;
        private final AppCompatImageView icon;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(ViewIds.language_name);
            this.icon = itemView.findViewById(ViewIds.language_check);
        }
        public final AppCompatImageView getIcon() { return this.icon; }
        public final AppCompatTextView getTitle() { return this.title; }
    }
}
