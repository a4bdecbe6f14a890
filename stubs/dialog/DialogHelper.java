// Stand-in for the maker's shared dialog kit (not served): it is set up at start and shows the plain
// info dialog; its "more apps" prompt and remote setup need the maker's server, so they only log.
// dialogs.DialogHelper, prompt.DialogHelper and config.DialogHelper are the same kit under other names.
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

public class DialogHelper {
    public static boolean debug = false;

    public static class Config {
        public String name;
        public String prefix;
        public boolean enabled;
    }

    public static class Params {
        public String source;
        public String prefix;
        public boolean showMoreApps;
    }

    public static void initialize(Context context) {
        Log.d("DialogHelper", "initialize");
    }

    public static void init(Context context, Config config) {
        Log.d("DialogHelper", "init " + config.name + " enabled=" + config.enabled);
    }

    public static void show(Context context, Params params) {
        Log.d("DialogHelper", "prompt from " + params.source + " (no server, nothing shown)");
    }

    public static void show(Context context, String title, int messageColor, String message) {
        SpannableString text = new SpannableString(message == null ? "" : message);
        text.setSpan(new ForegroundColorSpan(messageColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
