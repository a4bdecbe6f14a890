package qrcodereader.barcodescanner.scan.qrscanner.page.lan;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import res.DrawableIds;
import res.LayoutIds;
import res.Strings;
import res.ViewIds;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private final String[] items;
    private int selectedIndex;
    private boolean selectionLocked;
    private OnLanguageSelectedListener listener;

    public interface OnLanguageSelectedListener {
        void onLanguageSelected(int i);
    }

    public LanguageAdapter(String[] items, int initialSelectedIndex) {
        Intrinsics.checkNotNullParameter(items, Strings.text("",""));
        this.items = items;
        this.selectedIndex = initialSelectedIndex;
    }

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
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getTitle().setText(items[i]);
        holder.getIcon().setImageResource((selectedIndex == i) ? DrawableIds.radio_checked : DrawableIds.radio_unchecked);
        View itemView = holder.itemView;
        final LanguageAdapter adapter = this;
        final int position = i;
        itemView.setOnClickListener(v -> onItemClick(adapter, position, v));
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int el_list_language = LayoutIds.el_list_language;
        View itemView = inflater.inflate(el_list_language, parent, false);
        Intrinsics.checkNotNull(itemView);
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
            Intrinsics.checkNotNullParameter(itemView, Strings.text("",""));
            View titleView = itemView.findViewById(ViewIds.language_name);
            Intrinsics.checkNotNullExpressionValue(titleView, Strings.text("",""));
            this.title = (AppCompatTextView) titleView;
            View iconView = itemView.findViewById(ViewIds.language_check);
            Intrinsics.checkNotNullExpressionValue(iconView, Strings.text("",""));
            this.icon = (AppCompatImageView) iconView;
        }
        public final AppCompatImageView getIcon() { return this.icon; }
        public final AppCompatTextView getTitle() { return this.title; }
    }
}
