/*
 * Builds a fresh ZXing hint map on every call, so one caller changing its map never affects
 * another.
 */
package decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/** ZXing hints for every reader: all formats, UTF-8 text; tryHarder for still images. */
public final class DecoderConfig {

    public Map<DecodeHintType, Object> getHints(boolean tryHarder) {
        // EnumMap keyed by hint type, the Map form that MultiFormatReader.setHints takes.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.allOf(BarcodeFormat.class));
        // Tells ZXing which charset to assume for byte-mode text that does not declare one.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        if (tryHarder) {
            // TRY_HARDER makes decoding slower; FrameDecoder asks for false and BarcodeDecoder for
            // true.
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        }
        return hints;
    }
}
