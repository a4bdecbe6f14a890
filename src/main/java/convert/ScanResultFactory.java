/*
 * Builds the app's ScanCode from a decoded ZXing Result; the still-image decoder and the
 * camera-frame decoder both use it.
 */
package convert;

import com.google.zxing.Result;

import ui.dialog.ScanCode;

/** Turns a ZXing decode result into the app's scan model. */
public final class ScanResultFactory {
    private ScanResultFactory() {
    }

    public static ScanCode create(Result result) {
        // The decoded text goes in twice, in the third and sixth places; the boolean and the two
        // empty strings are the same for every scan.
        ScanCode code = new ScanCode(result.getTimestamp(), result.getBarcodeFormat(), result.getText(),
                false, "", result.getText(), "");
        // Keeps the result points, which give the code's place in the decoded image.
        code.setPoints(result.getResultPoints());
        return code;
    }
}
