/*
 * Shows a one-time hint bubble below an anchor view and hides it again two seconds later.
 * showSearchBubble checks a stored flag, reveals the two caller-supplied views along with the
 * popup, schedules hideBubble on the anchor to hide them and dismiss it, and then sets the flag.
 */
package ui.search;

import res.LayoutRes;

import core.PreferenceStore;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class SearchBubbleHelper {
   public static final SearchBubbleHelper INSTANCE = new SearchBubbleHelper();

   private SearchBubbleHelper() {
   }

   /**
    * Runs from the delayed task; any exception here is swallowed without logging.
    */
   private static final void hideBubble(View header, View content, PopupWindow popup) {
      try {
         if (header != null) {
            header.setVisibility(View.GONE);
         }

         if (content != null) {
            content.setVisibility(View.GONE);
         }

         popup.dismiss();
      } catch (Exception e) {
      }
   }

   public final void showSearchBubble(View anchor, View bubbleHeader, View bubbleContent) {
      try {
         // The bubble is shown only once; a stored flag marks it as seen.
         if (PreferenceStore.Companion.getInstance().getBoolean("lib_result_web_view_is_show_search_bubble", false)) {
            return;
         }

         View popupView = LayoutInflater.from(anchor.getContext()).inflate(LayoutRes.searchBubble, null, false);
         // Full width, height wraps content, focusable.
         PopupWindow bubblePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
         bubblePopup.setOutsideTouchable(false);
         bubblePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         if (bubbleHeader != null) {
            bubbleHeader.setVisibility(View.VISIBLE);
         }

         if (bubbleContent != null) {
            bubbleContent.setVisibility(View.VISIBLE);
         }

         bubblePopup.showAsDropDown(anchor, 0, 0, Gravity.CENTER);
         // 2000 ms later the same two views are hidden and the popup is dismissed.
         anchor.postDelayed(() -> hideBubble(bubbleHeader, bubbleContent, bubblePopup), 2000L);
         // The flag is stored only after a successful show; if anything above throws, it stays
         // false and the bubble is tried again on the next call.
         PreferenceStore.Companion.getInstance().put("lib_result_web_view_is_show_search_bubble", true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
