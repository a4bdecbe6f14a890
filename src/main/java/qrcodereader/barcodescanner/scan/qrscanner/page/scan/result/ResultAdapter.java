/*
 * Shows scan result rows in a RecyclerView, with every row sharing one view type. Until setItems
 * runs, the adapter reports one row of the placeholder type. That row inflates a loading layout
 * and binds nothing, because items is still null. setItems then chooses the type: a one-item list
 * whose title id is negative uses that id, and any other list uses 0. onCreateViewHolder maps the
 * type to a holder class and a compact or full layout, and onBindViewHolder fills the holder by
 * its class.
 */
package qrcodereader.barcodescanner.scan.qrscanner.page.scan.result;

import model.ResultItem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import crash.ErrorLogger;
import res.LayoutIds;
import res.ViewIds;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private LayoutInflater inflater;
	private List<ResultItem> items;
	/**
	 * Applies to every position, since getItemViewType ignores the position; it holds the
	 * placeholder value, 0, or a negative title id chosen in setItems.
	 */
	private int viewType = 0;
	private String subtitle;
	private ResultListener listener;
	private boolean compact = false;

	/**
	 * Final and set from a constant, so it can serve as a case label in onCreateViewHolder; it
	 * must differ from the negative title ids that items carry.
	 */
	private final int emptyType = -7;

	/**
	 * Called when the action view of a type -4 row is tapped.
	 */
	interface ResultListener {
		void onAction();

	}
	/**
	 * Starts in the placeholder state with no items, so getItemCount returns 1 before any data
	 * arrives.
	 */
	ResultAdapter(Context context, String subtitle, ResultListener listener, boolean smallCard) {
		this.inflater = LayoutInflater.from(context);
		this.items = null;
		this.subtitle = subtitle;
		this.listener = listener;
		this.compact = smallCard;
		this.viewType = emptyType;
	}

	private void onActionClicked(View v) {
		if(listener != null) {
			listener.onAction();
		}
	}

	/**
	 * items must not be null, since size() is read at once. Example: one item with title id -2
	 * gives type -2 and a single header row; three items give type 0 and three detail rows.
	 */
	public void setItems(List<ResultItem> items) {
		this.items = items;
		// a single item with a negative title id selects a special view type
		if(items.size() == 1 && items.get(0).getTitleRes() < 0) {
			this.viewType = items.get(0).getTitleRes();
		} else {
			this.viewType = 0;
		}
		// Rebinds everything, because both the view type and the count may change.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// In the placeholder state items is still null, so the count is fixed at 1 rather than
		// read from the list.
		if(viewType == emptyType) {
			return 1;
		} else {
			return items.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		return viewType;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			// Covers the placeholder row, where items is null and the progress holder has nothing
			// to bind.
			if (items != null && items.size() > position && items.get(position) != null) {
				ResultItem item = items.get(position);
				if (holder instanceof ItemViewHolder) {
					ItemViewHolder ih = (ItemViewHolder) holder;
					Context context = ih.titleView.getContext();
					// Detail rows treat the title id as a string resource, so type 0 items must
					// carry a real resource id.
					ih.titleView.setText(context.getString(item.getTitleRes()));
					ih.valueView.setText(item.getContent());
				} else if (holder instanceof HeaderViewHolder) {
					HeaderViewHolder hh = (HeaderViewHolder) holder;
					hh.headerView.setText(item.getContent());
				} else if (holder instanceof ButtonViewHolder) {
					ButtonViewHolder bh = (ButtonViewHolder) holder;
					bh.actionView.setText(item.getContent());

					if (!TextUtils.isEmpty(this.subtitle)) {
						bh.hintView.setVisibility(View.VISIBLE);
						bh.hintView.setText(this.subtitle);
					}

					// Only action rows (type -4) get a click listener; type -3 and -5 rows use the
					// same holder but do not react to taps.
					if(this.viewType == -4) {
						bh.actionView.setOnClickListener(v -> onActionClicked(v));
					}
				}
			}
		} catch(Exception e) {
			ErrorLogger.log(e);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		try {
			switch (viewType) {
				case emptyType: // placeholder shown before any items are set
					return new ProgressViewHolder(inflater.inflate(LayoutIds.resultLoadingItem, parent, false));
				case -5:
				case -3:
				case -4:
					// Types -3, -4 and -5 all produce a ButtonViewHolder; only the layout differs,
					// and -4 uses the action layouts.
					if(viewType == -4 ){
						return compact ? new ButtonViewHolder(inflater.inflate(LayoutIds.resultActionItemCompact, parent, false)) : new ButtonViewHolder(inflater.inflate(LayoutIds.resultActionItem, parent, false));
					}
					else {
						return compact ? new ButtonViewHolder(inflater.inflate(LayoutIds.resultButtonItemCompact, parent, false)) : new ButtonViewHolder(inflater.inflate(LayoutIds.resultButtonItem, parent, false));
					}
				case -2:
					return compact ? new HeaderViewHolder(inflater.inflate(LayoutIds.resultHeaderItemCompact, parent, false)) : new HeaderViewHolder(inflater.inflate(LayoutIds.resultHeaderItem, parent, false));
				// Any type not listed above, including other negative ids, falls back to the
				// detail row.
				case 0:
				default:
					return compact ? new ItemViewHolder(inflater.inflate(LayoutIds.resultDetailItemCompact, parent, false)) : new ItemViewHolder(inflater.inflate(LayoutIds.resultDetailItem, parent, false));
			}
		} catch(Exception e) {
			// If inflation fails, a full-size detail row is returned whatever the compact flag, so
			// the list still gets a holder.
			ItemViewHolder dh = new ItemViewHolder(inflater.inflate(LayoutIds.resultDetailItem, parent, false));
			ErrorLogger.log(e);
			return dh;
		}
	}

	/**
	 * Detail row: a title taken from the item's resource id, plus the item's content text.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {

		TextView titleView;
		TextView valueView;

		ItemViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(ViewIds.titleText);
			valueView = itemView.findViewById(ViewIds.contentText);
		}
	}

	class HeaderViewHolder extends RecyclerView.ViewHolder {

		TextView headerView;

		HeaderViewHolder(View itemView) {
			super(itemView);
			headerView = itemView.findViewById(ViewIds.contentText);
		}
	}

	/**
	 * The hint keeps its laid-out state unless a non-empty subtitle is set at bind time.
	 */
	class ButtonViewHolder extends RecyclerView.ViewHolder {

		TextView hintView;
		TextView actionView;

		ButtonViewHolder(View itemView) {
			super(itemView);
			hintView = itemView.findViewById(ViewIds.hintText);
			actionView = itemView.findViewById(ViewIds.contentText);
		}
	}

	/**
	 * Holds the loading layout only; nothing is bound into it.
	 */
	class ProgressViewHolder extends RecyclerView.ViewHolder {

		ProgressViewHolder(View itemView) {
			super(itemView);
		}
	}
}
