/*
 * Holds the text to encode, with null stored as empty, plus the ZXing hints it needs. Hints stay
 * empty until prepare runs. getHints returns the live map, so a later prepare changes what earlier
 * callers hold.
 */
package qrdata;

import com.google.zxing.EncodeHintType;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;

/** Text to draw as a QR code; prepare() picks the hints it needs (UTF-8 when not Latin-1). */
public class QrContent {
    private final String text;
    private final Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);

    public QrContent(String text) {
        this.text = text == null ? "" : text;
    }

    public void prepare() {
        hints.clear();
        // For example, café fits Latin-1 and gets no hint, while Japanese text does not fit and
        // gets UTF-8.
        if (!StandardCharsets.ISO_8859_1.newEncoder().canEncode(text)) {
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        }
    }

    public String getText() {
        return text;
    }

    public Map<EncodeHintType, Object> getHints() {
        return hints;
    }
}
