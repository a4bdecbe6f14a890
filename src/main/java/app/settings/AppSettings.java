/*
 * Plain holder of user preferences with public mutable fields and no logic. The toggles default to
 * off except preview and sound, two strings start empty, and theme, display, sort and encoding
 * take shared defaults.
 */
package app.settings;

import prefs.DefaultStrings;
import prefs.SettingsDefaults;

public class AppSettings {
    public boolean beepOnScan = false;
    public boolean vibrateOnScan = false;
    public boolean openLinksAutomatically = false;
    public String lastQuery = "";
    public int defaultTheme = SettingsDefaults.DEFAULT_THEME;
    public int displayMode = SettingsDefaults.DEFAULT_DISPLAY_MODE;
    public int sortOrder = SettingsDefaults.DEFAULT_SORT_ORDER;
    public boolean showHistory = false;
    public String customText = "";
    public String encodingName = DefaultStrings.DEFAULT_ENCODING;
    public boolean keepScreenOn = false;
    public boolean debugMode = false;
    public boolean showPreview = true;
    public boolean enableSound = true;
}
