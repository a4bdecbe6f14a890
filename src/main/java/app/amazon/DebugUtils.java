/*
 * Reports whether the running app is debuggable by testing the FLAG_DEBUGGABLE bit of its
 * application info; missing info counts as not debuggable.
 */
package app.amazon;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class DebugUtils {
    public static final boolean isDebuggable(Context context) {
        if (context.getApplicationInfo() == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return false;
        }
        return true;
    }
}
