/*
 * Treats the user as new when the stored launch count is at most 1 and logs the result; counts 0
 * and 1 are new, while 2 is not.
 */
package app.ads;

import logging.Logger;

import android.content.Context;

import res.Strings;

import config.AppSettings;

public final class NewUserChecker {
    public static final NewUserChecker INSTANCE = new NewUserChecker();

    private NewUserChecker() { }

    public static final boolean isNewUser(Context context) {
        boolean newUser = AppSettings.getInstance(context).getLaunchCount() <= 1;
        Logger.info(Strings.decode("", ""), "isNewUser: " + newUser);
        return newUser;
    }
}
