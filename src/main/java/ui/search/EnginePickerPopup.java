/*
 * Shows a drop-down popup of four picker items beside an anchor view and reports which item was
 * tapped. showEnginePicker inflates one of two layouts, wires each item it finds to a handler,
 * then shows the popup aligned to the anchor's end side. Every handler passes the tapped view's id
 * to the listener and then closes the popup, so one popup yields at most one result.
 */
package ui.search;

import scan.result.AdSlotConfig;
import res.LayoutRes;

import callback.AdSlot;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public final class EnginePickerPopup {
   public static final EnginePickerPopup INSTANCE = new EnginePickerPopup();

   private EnginePickerPopup() {
   }

   /**
    * The four handlers share this body; with a null listener a tap still closes the popup.
    */
   private static final void showEnginePicker$onPickerItem1Click(AdSlot listener, PopupWindow popup, View view) {
      if (listener != null) {
         listener.onResult(view.getId());
      }

      popup.dismiss();
   }

   private static final void showEnginePicker$onPickerItem2Click(AdSlot listener, PopupWindow popup, View view) {
      if (listener != null) {
         listener.onResult(view.getId());
      }

      popup.dismiss();
   }

   private static final void showEnginePicker$onPickerItem3Click(AdSlot listener, PopupWindow popup, View view) {
      if (listener != null) {
         listener.onResult(view.getId());
      }

      popup.dismiss();
   }

   private static final void showEnginePicker$onPickerItem4Click(AdSlot listener, PopupWindow popup, View view) {
      if (listener != null) {
         listener.onResult(view.getId());
      }

      popup.dismiss();
   }

   /**
    * isScan picks the scan layout over the plain one; any exception during inflation or display is
    * printed, and the popup is then not shown.
    */
   public static final void showEnginePicker(View anchor, AdSlot<Integer> listener, boolean isScan) {
      try {
         View popupView;
         if (isScan) {
            popupView = LayoutInflater.from(anchor.getContext()).inflate(LayoutRes.enginePickerScan, null, false);
         } else {
            popupView = LayoutInflater.from(anchor.getContext()).inflate(LayoutRes.enginePicker, null, false);
         }

         // -2 is WRAP_CONTENT for width and height; true makes the popup focusable.
         PopupWindow enginePopup = new PopupWindow(popupView, -2, -2, true);
         // An id missing from the inflated layout returns null, and that item is left without a
         // handler.
         View itemView = popupView.findViewById(AdSlotConfig.pickerItemOne);
         if (itemView != null) {
            itemView.setOnClickListener((view) -> showEnginePicker$onPickerItem1Click(listener, enginePopup, view));
         }

         itemView = popupView.findViewById(AdSlotConfig.pickerItemTwo);
         if (itemView != null) {
            itemView.setOnClickListener((view) -> showEnginePicker$onPickerItem2Click(listener, enginePopup, view));
         }

         itemView = popupView.findViewById(AdSlotConfig.pickerItemThree);
         if (itemView != null) {
            itemView.setOnClickListener((view) -> showEnginePicker$onPickerItem3Click(listener, enginePopup, view));
         }

         itemView = popupView.findViewById(AdSlotConfig.pickerItemFour);
         if (itemView != null) {
            itemView.setOnClickListener((view) -> showEnginePicker$onPickerItem4Click(listener, enginePopup, view));
         }

         enginePopup.setOutsideTouchable(true);
         enginePopup.setBackgroundDrawable(new ColorDrawable(0));
         // 8388613 is Gravity.END, so the popup opens below the anchor aligned to its end edge.
         enginePopup.showAsDropDown(anchor, 0, 0, 8388613);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
