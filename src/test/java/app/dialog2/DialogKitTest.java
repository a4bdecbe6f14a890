/*
 * Checks that four dialog helpers route their buttons to the callback methods the caller
 * overrides. This includes dismissal callbacks that arrive only after the main looper is idled.
 */
package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog3.ChoiceDialog;

import callback.CallbackDefaults;
import callback.DialogCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import res.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class DialogKitTest {
    @Test
    public void buttonsReachTheCallersOwnMethods() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Records the order of callbacks and is cleared before each dialog.
        List<String> calls = new ArrayList<>();
        // the history page's delete confirmation implements onConfirm, not onPositive
        Dialog dialog = ConfirmAlertDialogs.showConfirmAlert(activity, new DialogCallback() {
            @Override
            public void onCancel() {
                // Delegates to CallbackDefaults before recording; the positive click below must
                // never reach this method.
                CallbackDefaults.onCancel(this);
                calls.add("cancel");
            }

            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onDismissed() {
                calls.add("dismissed");
            }
        });
        dialog.findViewById(ViewIds.btn_positive).performClick();
        // Dismissal is posted, so onDismissed appears only after the main looper runs, and always
        // after confirm.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("confirm", "dismissed"), calls);

        // the thanks sheet after feedback (a bottom sheet) reaches MainActivity's onDismissed
        calls.clear();
        // Only onDismissed is overridden, and the positive button must still lead to it once the
        // looper is idled.
        Dialog sheet = SimpleDialogs.showSimpleDialog(activity, 0xFFFFFFFF, false, new DialogCallback() {
            @Override
            public void onDismissed() {
                calls.add("dismissed");
            }
        });
        sheet.findViewById(ViewIds.btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("dismissed"), calls);

        // the "couldn't scan?" prompt hands its buttons to MainActivity's ChoiceListener
        calls.clear();
        ChoiceDialog prompt = ChoiceDialog.Companion.create(activity, new ChoiceDialog.ChoiceListener() {
            @Override
            public void onConfirm() {
                calls.add("feedback");
            }

            @Override
            public void onCancel() {
                calls.add("hint");
            }
        });
        // showDialog does not return the dialog, so the test takes the latest one Robolectric
        // recorded.
        prompt.showDialog();
        Dialog shown = (Dialog) ShadowDialog.getLatestDialog();
        shown.findViewById(ViewIds.cancelButton).performClick();
        // The cancel button closes the dialog at once, with no looper idle needed, and reports
        // only onCancel.
        assertFalse(shown.isShowing());
        assertEquals(List.of("hint"), calls);

        // the album screen's "not found" choice dialog: the second view reports a negative answer
        calls.clear();
        Dialog choice = ChoiceDialogs.showChoiceDialog(activity, new DialogCallback() {
            @Override
            public void onConfirm() {
                calls.add("confirm");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        }, false, 0, true);
        // Clicking tv_title must reach onCancel and never onConfirm.
        choice.findViewById(ViewIds.tv_title).performClick();
        assertEquals(List.of("cancel"), calls);
    }
}
