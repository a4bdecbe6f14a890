/*
 * Holds a single shared instance that carries the scan code and its source type from the code that
 * sets them to the code that reads them. It has no locking and no reset, so values stay until they
 * are set again.
 */
package scanner;

import ui.dialog.ScanCode;

/** Hands the scan and its source (1 camera, 2 gallery, 3 history, 4 typed) to the result screen. */
public final class ExitExtra {
    /**
     * Created eagerly, so getInstance always returns the same object.
     */
    private static final ExitExtra INSTANCE = new ExitExtra();
    /**
     * Stays -1 until setSourceType is called, so -1 means the source was never set.
     */
    private int sourceType = -1;
    /**
     * Null until setScanCode is called.
     */
    private ScanCode scanCode;

    private ExitExtra() {
    }

    public static ExitExtra getInstance() {
        return INSTANCE;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public ScanCode getScanCode() {
        return scanCode;
    }

    public void setScanCode(ScanCode scanCode) {
        this.scanCode = scanCode;
    }
}
