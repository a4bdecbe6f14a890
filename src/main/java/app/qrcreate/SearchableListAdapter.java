/*
 * Adapter for a searchable list of strings, each shown as two texts split on a delimiter, with a
 * case-insensitive substring filter. It keeps its own copy of all items and a separate visible
 * list. The Filter builds the matches, and publishResults swaps in the visible list and refreshes.
 * A tap passes the second text shown in the cell to the listener.
 */
package app.qrcreate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.Strings;
import res.ViewIds;

import java.util.ArrayList;

public class SearchableListAdapter extends RecyclerView.Adapter implements Filterable {
    private LayoutInflater inflater;
    private ArrayList<String> items = new ArrayList();
    private ArrayList<String> visibleItems = new ArrayList();
    private ListFilter listFilter;
    private OnItemClickListener listener;

    /**
     * Both lists are copies, so later changes to the caller's list do not show here.
     */
    public SearchableListAdapter(Activity activity, OnItemClickListener listener, ArrayList<String> items) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(activity);
        this.items = new ArrayList(items);
        this.visibleItems = new ArrayList(items);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if(this.listFilter == null) {
            this.listFilter = new ListFilter();
        }

        return this.listFilter;
    }

    @Override
    public int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SearchableListAdapter.this.listener != null) {
                    SearchableListAdapter.TextPairViewHolder clickedHolder = (SearchableListAdapter.TextPairViewHolder)holder;
                    // Reads the second text from the view as displayed, not from the item.
                    SearchableListAdapter.this.listener.onItemClick("" + clickedHolder.secondaryText.getText().toString());
                }

            }
        });
        TextPairViewHolder viewHolder = (TextPairViewHolder)holder;
        String item = this.visibleItems.get(position);
        // The delimiter, read from Strings, is applied as a regular expression. Text after a
        // second delimiter is dropped, and an item that yields one part leaves the cell's texts as
        // an earlier bind set them.
        String[] parts = item.split(Strings.get("", ""));
        if(parts.length > 1) {
            viewHolder.primaryText.setText(parts[0]);
            viewHolder.secondaryText.setText(parts[1]);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutIds.item_text_pair, parent, false);
        return new TextPairViewHolder(view);
    }

    class TextPairViewHolder extends RecyclerView.ViewHolder {
        private TextView primaryText;
        private TextView secondaryText;

        TextPairViewHolder(View itemView) {
            super(itemView);
            this.primaryText = itemView.findViewById(ViewIds.tv_primary);
            this.secondaryText = itemView.findViewById(ViewIds.tv_secondary);
        }
    }

    class ListFilter extends Filter {
        ListFilter() {
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // For an empty query this becomes the items list itself, not a copy.
            SearchableListAdapter.this.visibleItems = (ArrayList)results.values;
            SearchableListAdapter.this.notifyDataSetChanged();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            ArrayList matches = new ArrayList();
            Filter.FilterResults results = new Filter.FilterResults();
            // The constraint must be non-null; an empty one restores every item.
            String query = constraint.toString();
            if(query.isEmpty()) {
                results.count = SearchableListAdapter.this.items.size();
                results.values = SearchableListAdapter.this.items;
            } else {
                for(int i = 0; i < SearchableListAdapter.this.items.size(); ++i) {
                    // Matches anywhere in the whole item, both parts and the delimiter included;
                    // e.g. query "AB" keeps "cabin".
                    if(SearchableListAdapter.this.items.get(i).toLowerCase().contains(query.toLowerCase())) {
                        matches.add(SearchableListAdapter.this.items.get(i));
                    }
                }

                results.values = matches;
                results.count = matches.size();
            }

            return results;
        }
    }

    /**
     * Receives the second text of the tapped cell.
     */
    public interface OnItemClickListener {
        void onItemClick(String text);
    }
}
