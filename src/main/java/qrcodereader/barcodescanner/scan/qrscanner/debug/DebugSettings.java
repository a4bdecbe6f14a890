/*
 * Holds debug preferences in static fields that cache values from PreferenceStore. Each load reads
 * the store, using the cached value as its default, and stores the result in the cache. Each save
 * updates the cache and then persists it. The nested holders group the scan-lib config, the
 * scan-lib flag and the scan option flags, while the outer class and its Companion hold the
 * debug-mode switch, which isMasterEnabled also checks.
 */
package qrcodereader.barcodescanner.scan.qrscanner.debug;


import app.ads2.AdShowGate;
import core.PreferenceStore;
import res.Strings;

public final class DebugSettings {
    public static final Companion companion = new Companion();
    public static boolean initialized;
    /**
     * This is fixed when the class is initialized, and no code in this class changes it later.
     */
    private static boolean scanLibEnabled = AdShowGate.isAlwaysAllowed();
    private static boolean debugEnabled;

    public static final class ScanLibConfig {
        /**
         * A singleton instance exists, but every method is static, so callers use the class
         * directly.
         */
        public static final ScanLibConfig instance = new ScanLibConfig();
        private static String text = "";
        private static boolean enabled;

        private ScanLibConfig() {
        }

        public static final String loadText() {
            return text = PreferenceStore.companion.getInstance().getString(Strings.decode("", ""), text);
        }

        public static final boolean loadEnabled() {
            return enabled = PreferenceStore.companion.getInstance().getBoolean(Strings.decode("", ""), enabled);
        }

        public static final void saveEnabled(boolean value) {
            enabled = value;
            PreferenceStore.companion.getInstance().put(Strings.decode("", ""), enabled);
        }

        public static final void saveText(String value) {
            text = value;
            PreferenceStore.companion.getInstance().put(Strings.decode("", ""), text);
        }
    }

    public static final class ScanLibFlag {
        public static final ScanLibFlag instance = new ScanLibFlag();
        private static boolean enabled;

        private ScanLibFlag() {
        }

        public static final boolean load() {
            // If the store has no entry, this returns the cache, which stays false until a load or
            // save sets it.
            return enabled = PreferenceStore.companion.getInstance().getBoolean(Strings.decode("", ""), enabled);
        }

        public static final void save(boolean value) {
            enabled = value;
            PreferenceStore.companion.getInstance().put(Strings.decode("", ""), enabled);
        }
    }

    public static final class ScanOptionFlags {
        private static boolean master;
        public static final ScanOptionFlags instance = new ScanOptionFlags();
        private static boolean firstOption;
        private static boolean secondOption;

        private ScanOptionFlags() {
        }

        public static final boolean isFirstOption() {
            return firstOption = PreferenceStore.companion.getInstance().getBoolean(Strings.decode("", ""), firstOption);
        }

        public static final boolean isSecondOption() {
            return secondOption = PreferenceStore.companion.getInstance().getBoolean(Strings.decode("", ""), secondOption);
        }

        // The master switch only counts while debug mode is enabled.
        public static final boolean isMasterEnabled() {
            // The assignment runs before the &&, so the master cache is refreshed on every call,
            // but loadDebugEnabled runs only when master is true. For example, stored master true
            // with debug off gives false, and stored master false gives false without reading
            // debug mode.
            return (master = PreferenceStore.companion.getInstance().getBoolean(Strings.decode("", ""), master)) && DebugSettings.companion.loadDebugEnabled();
        }

        public static final void setFirstOption(boolean enabled) {
            firstOption = enabled;
            PreferenceStore.companion.getInstance().put(Strings.decode("", ""), firstOption);
        }

        public static final void setSecondOption(boolean enabled) {
            secondOption = enabled;
            PreferenceStore.companion.getInstance().put(Strings.decode("", ""), secondOption);
        }

        public static final void setMaster(boolean enabled) {
            master = enabled;
            PreferenceStore.companion.getInstance().put(Strings.decode("", ""), master);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean loadDebugEnabled() {
            // The Companion goes through the outer static getter and setter, so it and the static
            // methods share a single debugEnabled field.
            setDebugEnabled(PreferenceStore.companion.getInstance().getBoolean(Strings.decode("", ""), isDebugEnabled()));
            return isDebugEnabled();
        }

        public final boolean isScanLibEnabled() {
            return DebugSettings.isScanLibEnabled();
        }

        public final void saveDebugEnabled(boolean enabled) {
            setDebugEnabled(enabled);
            PreferenceStore.companion.getInstance().put(Strings.decode("", ""), DebugSettings.isDebugEnabled());
        }
    }

    public static final boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static final boolean isScanLibEnabled() {
        return scanLibEnabled;
    }

    public static final void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /** Reads the stored debug switch once at start, so isDebugEnabled answers before any screen loads it. */
    public static final void init(android.content.Context context) {
        initialized = true;
        loadDebugEnabled();
    }

    public static final boolean loadDebugEnabled() {
        return companion.loadDebugEnabled();
    }

    /**
     * Despite its name, this reads no preference; it returns the value fixed when the class was
     * initialized.
     */
    public static final boolean loadScanLibEnabled() {
        return companion.isScanLibEnabled();
    }
}
