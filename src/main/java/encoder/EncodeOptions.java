package encoder;

/** Size in pixels of the bitmap BarcodeEncoder draws. */
public class EncodeOptions {
    /**
     * Both sides stay 512 until a setter changes them; BarcodeEncoder reads them as the requested
     * size.
     */
    private int width = 512;
    private int height = 512;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
