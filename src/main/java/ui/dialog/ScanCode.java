/*
 * Holds one decoded barcode. The constructor sets fixed fields, and scanners attach the result
 * points and image bytes afterwards through setters. getCropRect turns the points into a bounding
 * box. toJson and fromJson carry only the fixed fields, so a restored code has neither points nor
 * image bytes.
 */
package ui.dialog;

import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scan model every scan source hands to the result screen: the decoded text, its format and,
 * for camera and gallery scans, where it was found.
 */
public class ScanCode {
    private final long time;
    private final BarcodeFormat format;
    private final String text;
    private final boolean favorite;
    private final String displayText;
    private final String value;
    private final String portrait;
    /**
     * Unlike the fields above, this is mutable and stays null until setPoints is called;
     * getCropRect depends on it.
     */
    private ResultPoint[] points;
    private byte[] imageData;

    public ScanCode(long time, BarcodeFormat format, String text, boolean favorite,
                    String displayText, String value, String portrait) {
        this.time = time;
        this.format = format;
        this.text = text;
        this.favorite = favorite;
        this.displayText = displayText;
        this.value = value;
        this.portrait = portrait;
    }

    public String getText() {
        return text;
    }

    public String getDisplayText() {
        return displayText;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public BarcodeFormat getType() {
        return format;
    }

    public String getValue() {
        return value;
    }

    public ResultPoint[] getPoints() {
        return points;
    }

    public void setPoints(ResultPoint[] points) {
        this.points = points;
    }

    /** The camera frame the code was decoded from (camera scans only). */
    public byte[] getImageData() {
        return imageData;
    }

    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    /** The box around the result points, in the decoded image's pixels; null without points. */
    public Rect getCropRect() {
        if (points == null || points.length == 0) return null;
        // Each edge starts at the opposite extreme, so the first non-null point sets all four;
        // -Float.MAX_VALUE is used because Float.MIN_VALUE is positive.
        float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
        for (ResultPoint p : points) {
            // Null entries are skipped; if every entry is null, the edges keep their start values
            // and left > right yields null.
            if (p == null) continue;
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        // Left and top are truncated while right and bottom are rounded up, so fractional corners
        // stay inside the box: points (10, 20) and (30, 5.5) give Rect(10, 5, 30, 20).
        return left > right ? null : new Rect((int) left, (int) top, (int) Math.ceil(right), (int) Math.ceil(bottom));
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("time", time);
            // A null format is put as null, which org.json treats as removing the key, so fromJson
            // reads it as empty and restores a null format.
            json.put("format", format == null ? null : format.name());
            json.put("text", text);
            json.put("favorite", favorite);
            json.put("display", displayText);
            json.put("value", value);
            json.put("portrait", portrait);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static ScanCode fromJson(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            // An unknown format name makes valueOf throw, and the catch turns that into a null
            // result, as it does for malformed JSON.
            String format = json.optString("format", "");
            // Missing strings come back as empty strings rather than null, a missing time as 0,
            // and a missing favorite flag as false.
            return new ScanCode(json.optLong("time"),
                    format.isEmpty() ? null : BarcodeFormat.valueOf(format),
                    json.optString("text", ""),
                    json.optBoolean("favorite"),
                    json.optString("display", ""),
                    json.optString("value", ""),
                    json.optString("portrait", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
