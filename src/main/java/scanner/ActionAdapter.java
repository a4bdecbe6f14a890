/*
 * Binds a list of ResultActions to a RecyclerView, one inflated result_action_button per action.
 * Each button shows the action's icon and label resources. A tap calls the Listener with the
 * action bound to that position. The list is replaced only through setItems, which copies it and
 * rebinds everything.
 */
package scanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import action.ResultAction;
import qrcodereader.barcodescanner.scan.qrscanner.R;

/**
 * The result screen's grid of action buttons (icon and label); a tap hands the action on. Both
 * result layouts (compact or not) use the same button.
 */
public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.Holder> {
    /**
     * The tap callback receives the ResultAction of the pressed button.
     */
    public interface Listener {
        void onAction(ResultAction action);
    }

    private final LayoutInflater inflater;
    private final Listener listener;
    /**
     * Starts empty, so the grid shows no buttons until setItems is called.
     */
    private List<ResultAction> items = new ArrayList<>();

    public ActionAdapter(Context context, boolean compact, Listener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setItems(List<ResultAction> items) {
        // The list is copied, so later changes to the caller's list do not show until setItems is
        // called again. notifyDataSetChanged then rebinds every button.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every button is inflated from the same layout, without attaching it to the parent, so
        // the RecyclerView can add it itself.
        return new Holder(inflater.inflate(R.layout.result_action_button, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ResultAction action = items.get(position);
        holder.icon.setImageResource(action.getIconRes());
        holder.label.setText(action.getLabelRes());
        // The listener is set again on each bind and captures that bind's action, so a recycled
        // view reports the action it currently shows.
        holder.itemView.setOnClickListener(v -> listener.onAction(action));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the icon and label views once per inflated button, so binding does not search the
     * view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.actionIcon);
            label = itemView.findViewById(R.id.actionLabel);
        }
    }
}
