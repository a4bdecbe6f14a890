/*
 * Reads the clipboard's first item as text for a form callback, and writes plain text to the
 * clipboard.
 */
package util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Hands the clipboard's text to a Create form, which offers it as a suggestion. */
public final class TextListener {
    public interface Callback {
        void onText(String text);
    }

    private TextListener() {
    }

    /** Reads the clipboard once the screen is shown (only the focused app may read it); no call when it holds no text. */
    public static void listen(Activity activity, Callback callback) {
        // Posting to the decor view runs the read on the main thread after the current pass, so
        // the callback also arrives on the main thread.
        activity.getWindow().getDecorView().post(() -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) {
                return;
            }
            // Only the first item is used; coerceToText also turns URI or intent items into text,
            // and an empty result gives no callback.
            CharSequence text = clip.getItemAt(0).coerceToText(activity);
            if (text != null && text.length() > 0) {
                callback.onText(text.toString());
            }
        });
    }

    /** Puts the text on the clipboard. */
    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip has no label, and nothing is copied if the clipboard service is missing.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
