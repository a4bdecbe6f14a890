package ui.search;

import res.LayoutRes;

import core.PreferenceStore;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Stateless singleton.
 */
public final class SearchBubbleHelper {
   public static final SearchBubbleHelper INSTANCE = new SearchBubbleHelper();

   private SearchBubbleHelper() {
   }

   /**
    * Hides both views (GONE) and dismisses the popup. Exceptions are ignored so that the delayed
    * call can never crash.
    */
   private static final void showSearchBubble$hideBubble(View header, View content, PopupWindow popup) {
      try {
         if (header != null) {
            header.setVisibility(8);
         }

         if (content != null) {
            content.setVisibility(8);
         }

         popup.dismiss();
      } catch (Exception e) {
      }
   }

   public final void showSearchBubble(View anchor, View bubbleHeader, View bubbleContent) {
      try {
         // The bubble is shown only once; a stored flag marks it as seen.
         PreferenceStore.Companion companion = PreferenceStore.Companion;
         if (companion.getInstance().getBoolean("lib_result_web_view_is_show_search_bubble", false)) {
            return;
         }

         // The bubble is inflated only after the seen flag is found unset.
         View popupView = LayoutInflater.from(anchor.getContext()).inflate(LayoutRes.searchBubble, null, false);
         // Full width (MATCH_PARENT), height wraps content, focusable.
         PopupWindow bubblePopup = new PopupWindow(popupView, -1, -2, true);
         bubblePopup.setOutsideTouchable(false);
         bubblePopup.setBackgroundDrawable(new ColorDrawable(0));
         if (bubbleHeader != null) {
            bubbleHeader.setVisibility(0);
         }

         if (bubbleContent != null) {
            bubbleContent.setVisibility(0);
         }

         bubblePopup.showAsDropDown(anchor, 0, 0, 17);
         Runnable runnable = () -> showSearchBubble$hideBubble(bubbleHeader, bubbleContent, bubblePopup);
         // Hides the bubble after 2 seconds. Posting on the anchor runs the hide on the UI thread.
         anchor.postDelayed(runnable, 2000L);
         companion = PreferenceStore.Companion;
         // The flag is stored only after the bubble is shown. A failure earlier lets it appear on
         // a later call.
         companion.getInstance().put("lib_result_web_view_is_show_search_bubble", true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
