/*
 * Backs a RecyclerView of history records with a list of row models built from HistoryItem
 * objects, each holding a precomputed icon, title, subtitle and selected flag. A mode field
 * switches the rows between browsing mode 1, where taps are forwarded to a SelectionListener, and
 * selection mode 2, where taps toggle checkboxes. In mode 1 a long press enters mode 2 with the
 * pressed row selected and reports the change through the listener. Callers load data with
 * refreshItems and read the outcome with getSelectedCount or getSelectedItems.
 */
package app.history2;

import app.billing.QrTypeMapper;
import app.history.HistoryItem;

import res.LayoutIds;
import res.ViewIds;

import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;

import crash.ErrorLogger;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ScanListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Starts in mode 1. The binding and click code treat any value other than 1 as selection mode.
     */
    private int selectionMode = 1;
    private SelectionListener listener;
    /**
     * Starts empty, so getItemCount returns 0 until refreshItems is first called.
     */
    private List<ItemModel> items = new ArrayList<ItemModel>();

    public ScanListAdapter(Context context, SelectionListener listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Rebuilds the rows from scratch, so every row starts unselected. Null entries in the input
     * are skipped, so items can be shorter than the input list, and positions index items rather
     * than the input list.
     */
    private void populateItems(Activity activity, List<HistoryItem> historyItemList) {
        items = new ArrayList<ItemModel>(historyItemList.size());
        for (HistoryItem historyItem : historyItemList) {
            ItemModel itemModel = new ItemModel();
            itemModel.item = historyItem;
            if (historyItem == null) continue;
            // The icon comes straight from the record's kind. The title maps the kind to a content
            // type and then to a string resource.
            itemModel.iconRes = CreateType.getIconRes(historyItem.getKind());
            itemModel.titleText = activity.getResources().getString(CreateType.getTitleRes(QrTypeMapper.toContentType(historyItem.getKind())));
            itemModel.subtitleText = historyItem.getDisplayContent();
            itemModel.selected = false;
            items.add(itemModel);
        }
    }


    public int getSelectedCount() {
        if (items == null || items.isEmpty()) return 0;
        int count = 0;

        for (ItemModel itemModel : items) {
            if (itemModel.selected) count++;
        }

        return count;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Returns a new list in row order, built on each call.
     */
    public List<HistoryItem> getSelectedItems() {
        List<HistoryItem> selected = new ArrayList<HistoryItem>();

        for (ItemModel itemModel : items) {
            if (itemModel.selected) selected.add(itemModel.item);
        }

        return selected;
    }


    /**
     * Selects every row unless all are already selected, in which case it clears them all. An
     * empty list counts as all selected, and the loops then change nothing.
     */
    public void toggleSelectAll() {
        boolean allSelected = true;

        for (ItemModel itemModel : items) {
            if (!itemModel.selected) {
                allSelected = false;
                break;
            }
        }

        for (ItemModel itemModel : items) {
            itemModel.selected = !allSelected;
        }

        notifyDataSetChanged();
    }


    public void refreshItems(Activity activity, List<HistoryItem> historyItems) {
        populateItems(activity, historyItems);
        notifyDataSetChanged();
    }


    /**
     * Each switch clears every selection. Calling with the current mode does nothing and keeps the
     * selections.
     */
    public void changeSelectionMode(int newMode) {
        if (selectionMode == newMode) return;
        selectionMode = newMode;

        for (ItemModel itemModel : items) {
            itemModel.selected = false;
        }

        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ItemViewHolder)) return;
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int adapterPos = itemHolder.getAdapterPosition();
                if (adapterPos < 0) return true;

                // From mode 1, a long press clears any leftover flags and selects only the pressed
                // row. It redraws everything, because every row must swap its icon for a checkbox,
                // and then tells the listener the mode is now 2.
                if (selectionMode == 1) {
                    selectionMode = 2;

                    for (ItemModel itemModel : items) {
                        itemModel.selected = false;
                    }

                    if (adapterPos < items.size()) {
                        items.get(adapterPos).selected = true;
                    }

                    notifyDataSetChanged();
                    if (listener != null) listener.onModeChanged(2);
                } else {
                    if (adapterPos < items.size()) {
                        items.get(adapterPos).selected = !items.get(adapterPos).selected;
                        notifyItemChanged(adapterPos);
                    }
                }

                return true;
            }
        });

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPos = itemHolder.getAdapterPosition();
                if (adapterPos < 0) return;

                if (selectionMode == 1) {
                    // In mode 1 a tap goes to the listener only when one is set and the position
                    // is inside the current items.
                    if (listener != null && adapterPos < items.size()) {
                        listener.onItemClicked(adapterPos, items.get(adapterPos).item);
                    }
                } else {
                    if (adapterPos < items.size()) {
                        items.get(adapterPos).selected = !items.get(adapterPos).selected;
                        notifyItemChanged(adapterPos);
                    }
                }
            }
        });

        // Binding errors are logged rather than thrown. The row then keeps whatever the recycled
        // view last showed.
        try {
            ItemModel itemModel = items.get(position);
            itemHolder.icon.setImageResource(itemModel.iconRes);
            itemHolder.title.setText(itemModel.titleText);
            itemHolder.subtitle.setText(itemModel.subtitleText);

            // Mode 1 shows the action icon and hides the checkbox. Other modes swap the two and
            // set the checkbox from the row's flag.
            if (selectionMode == 1) {
                itemHolder.actionIcon.setVisibility(View.VISIBLE);
                itemHolder.checkBox.setVisibility(View.GONE);
            } else {
                itemHolder.actionIcon.setVisibility(View.GONE);
                itemHolder.checkBox.setVisibility(View.VISIBLE);
                itemHolder.checkBox.setChecked(itemModel.selected);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = inflater.inflate(LayoutIds.item_history_record, parent, false);
        return new ItemViewHolder(view);
    }


    /**
     * onItemClicked fires only on a tap in mode 1. onModeChanged fires only when a long press
     * enters mode 2, never from changeSelectionMode.
     */
    public interface SelectionListener {
        void onItemClicked(int position, HistoryItem item);

        void onModeChanged(int mode);
    }


    /**
     * One row's display data, computed once in populateItems so binding does no resource lookups.
     */
    class ItemModel {
        HistoryItem item;
        int iconRes;
        String titleText, subtitleText;
        boolean selected;
    }


    /**
     * Looks up the row's child views once per inflated view.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox checkBox;
        AppCompatTextView title, subtitle;
        AppCompatImageView icon, actionIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.item_icon);
            title = itemView.findViewById(ViewIds.item_title);
            subtitle = itemView.findViewById(ViewIds.item_subtitle);
            actionIcon = itemView.findViewById(ViewIds.item_action_icon);
            checkBox = itemView.findViewById(ViewIds.item_checkbox);
        }
    }
}
