/*
 * RecyclerView adapter that lists search engines with an icon and the enum name, and highlights
 * one selected engine. onBindViewHolder resets each row's background, picks the icon by engine and
 * installs a click handler. A click records the new selection, notifies the listener and rebinds
 * every row, so the highlight moves to the clicked row.
 */
package ui.search;

import scan.result.AdItem;
import res.LayoutRes;

import engine.SearchEngines;

import callback.AdSlot;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class SearchEngineAdapter extends RecyclerView.Adapter<SearchEngineViewHolder> {
   private final Activity activity;
   private ArrayList<SearchEngines.Engine> dataList;
   private SearchEngines.Engine selectedItem;
   private AdSlot<SearchEngines.Engine> selectionListener;

   @Override
   public int getItemCount() {
      return this.dataList.size();
   }

   /**
    * selectionListener is called without a null check, so a click throws if the adapter was built
    * with a null listener.
    */
   private static final void onBindViewHolder$selectItem(SearchEngineAdapter adapter, SearchEngines.Engine item, View itemView) {
      adapter.selectedItem = item;
      adapter.selectionListener.onResult(item);
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onBindViewHolder(SearchEngineViewHolder holder, int position) {
      try {
         SearchEngines.Engine item = this.dataList.get(position);
         // The plain background is set first because holders are recycled; without it, a row that
         // once showed the selection would keep its highlight.
         holder.itemView.setBackgroundResource(AdItem.itemBackground);
         int iconRes;
         switch (item) {
            case Naver:
               iconRes = AdItem.iconNaver;
               break;
            case Google:
               iconRes = AdItem.iconGoogle;
               break;
            case Yahoo:
               iconRes = AdItem.iconYahoo;
               break;
            case Bing:
               iconRes = AdItem.iconBing;
               break;
            case Duck:
               iconRes = AdItem.iconDuck;
               break;
            case Ecosia:
               iconRes = AdItem.iconEcosia;
               break;
            case Yandex:
               iconRes = AdItem.iconYandex;
               break;
            default:
               // Engines not named above fall back to the default icon.
               iconRes = AdItem.iconDefault;
         }

         ImageView iconView = holder.getIconView();
         if (iconView != null) {
            iconView.setImageResource(iconRes);
         }

         TextView titleView = holder.getTitleView();
         if (titleView != null) {
            String name = item.name();
            // The label is the enum constant's name, for example Duck, not a localised string.
            titleView.setText(name);
         }

         holder.itemView.setOnClickListener((view) -> onBindViewHolder$selectItem(this, item, view));
         // The selected engine gets the highlighted background.
         if (this.selectedItem == item) {
            holder.itemView.setBackgroundResource(AdItem.itemBackgroundSelected);
         }
      } catch (Exception e) {
         // A failure while binding leaves the row partly filled rather than crashing the list.
         e.printStackTrace();
      }
   }

   @Override
   public SearchEngineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(this.activity).inflate(LayoutRes.searchEngineItem, parent, false);
      return new SearchEngineViewHolder(v);
   }

   /**
    * Only stores the value; the adapter must be refreshed for the highlight to change on screen.
    */
   public final void setSelectedItem(SearchEngines.Engine selectedItem) {
      this.selectedItem = selectedItem;
   }

   public SearchEngineAdapter(Activity activity, ArrayList<SearchEngines.Engine> dataArrayList, AdSlot<SearchEngines.Engine> listener) {
      super();
      this.activity = activity;
      this.dataList = dataArrayList;
      this.selectionListener = listener;
      // The first engine starts selected, so an empty list makes get(0) throw.
      this.selectedItem = dataArrayList.get(0);
   }
}
