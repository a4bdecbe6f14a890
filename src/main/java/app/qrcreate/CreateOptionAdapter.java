/*
 * Adapter that fills create-menu grid cells from a list of CreateOption, showing each option's
 * icon and label, and forwards a tapped cell's position to a listener. The listener acts on
 * position alone, so the list order decides which screen a cell opens.
 */
package app.qrcreate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;

import java.util.List;

public class CreateOptionAdapter extends RecyclerView.Adapter {
    private List<CreateOption> options;
    private LayoutInflater inflater;
    private OnOptionClickListener listener;
    public interface OnOptionClickListener {
        void onOptionSelected(int position);
    }
    /**
     * Keeps the given list itself rather than a copy, so the caller's list and the grid share one
     * order.
     */
    CreateOptionAdapter(Activity activity, List<CreateOption> options, OnOptionClickListener listener) {
        this.options = options;
        this.inflater = LayoutInflater.from(activity);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than the bound one, so a moved cell
                // reports where it is now; during a layout change it can be -1
                // (RecyclerView.NO_POSITION).
                listener.onOptionSelected(holder.getAdapterPosition());
            }
        });

        // The cast holds because onCreateViewHolder only returns OptionViewHolder.
        OptionViewHolder optionHolder = (OptionViewHolder) holder;
        CreateOption option = options.get(position);
        optionHolder.icon.setImageResource(option.getIconRes());
        optionHolder.label.setText(option.getLabel());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutIds.item_create_option, parent, false);
        return new OptionViewHolder(view);
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView label;

        OptionViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(ViewIds.iv_icon);
            this.label = itemView.findViewById(ViewIds.tv_title);
        }
    }
}
