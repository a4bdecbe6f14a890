/*
 * Reports whether the current wall-clock time is still before a deadline read from an integer
 * resource.
 */
package app.util;

import res.ResourceIds;
import android.content.Context;

public class TimeLimitChecker {
    public static boolean isWithinLimit(Context context)
    {
        long timeLimit;

        try
        {
            int timeLimitSeconds =
                    context.getResources().getInteger(
                            ResourceIds.timeLimit
                    );

            // The resource holds the limit in units of ten seconds.
            timeLimit =
                    timeLimitSeconds * 10000L;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            // A missing or unreadable resource yields 0, which makes the result false.
            timeLimit = 0;
        }

        return timeLimit > System.currentTimeMillis();
    }
}
