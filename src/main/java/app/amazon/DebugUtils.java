package app.amazon;

import android.content.Context;

public final class DebugUtils {
    // flag 2 marks the application as debuggable
    public static final boolean isDebuggable(Context context) {
        // Missing application info counts as not debuggable.
        if (context.getApplicationInfo() == null || (context.getApplicationInfo().flags & 2) == 0) {
            return false;
        }
        return true;
    }
}
