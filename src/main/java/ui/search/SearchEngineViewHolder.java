/*
 * ViewHolder that looks up the engine icon and name views once per row so the adapter can reuse
 * them.
 */
package ui.search;

import res.ViewIds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SearchEngineViewHolder extends RecyclerView.ViewHolder {
   /**
    * Runs after super(itemView) sets itemView; a missing id yields null, which the adapter checks
    * for.
    */
   private final ImageView iconView = this.itemView.findViewById(ViewIds.engineIcon);
   private final TextView titleView = this.itemView.findViewById(ViewIds.engineName);

   public SearchEngineViewHolder(View itemView) {
      super(itemView);
   }

   public final ImageView getIconView() {
      return this.iconView;
   }

   public final TextView getTitleView() {
      return this.titleView;
   }
}
