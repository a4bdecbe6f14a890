/*
 * The margin defaults to off, and size stays at 512 because nothing here changes it.
 * QrBitmapFactory reads both.
 */
package qrgen;

/** How the result screen's QR image is drawn. */
public class QrEncodeOptions {
    private boolean includeMargin;
    private int size = 512;

    public boolean isIncludeMargin() {
        return includeMargin;
    }

    public void setIncludeMargin(boolean includeMargin) {
        this.includeMargin = includeMargin;
    }

    public int getSize() {
        return size;
    }
}
