/*
 * Mutable holder for a code's content, shown text, kind and format. Its non-null defaults make a
 * fresh object a plain-text QR code with empty content. toJson writes the four fields as strings
 * and fromJson rebuilds them, which lets the object travel as one Intent extra.
 */
package model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;

/**
 * A code to show: the content the code holds, the text shown for it, its kind and its format.
 * toJson/fromJson carry it in an Intent extra.
 */
public class BarcodeData {
    private String content = "";
    private String displayContent = "";
    private ContentType contentType = ContentType.Text;
    private BarcodeFormat format = BarcodeFormat.QR_CODE;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The shown text; the content when none was set. */
    public String getDisplayContent() {
        return displayContent == null || displayContent.isEmpty() ? content : displayContent;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public void setFormat(BarcodeFormat format) {
        this.format = format;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("content", content);
        // Writes the raw field, not getDisplayContent, so an unset shown text stays empty after a
        // round trip and keeps falling back to content.
        json.addProperty("displayContent", displayContent);
        json.addProperty("contentType", contentType.name());
        json.addProperty("format", format.name());
        return json;
    }

    public static BarcodeData fromJson(String json) {
        // Every key must be present and the enum names must match constants; a missing key or an
        // unknown name makes this throw, so the input should come from toJson.
        JsonObject object = new Gson().fromJson(json, JsonObject.class);
        BarcodeData data = new BarcodeData();
        data.setContent(object.get("content").getAsString());
        data.setDisplayContent(object.get("displayContent").getAsString());
        data.setContentType(ContentType.valueOf(object.get("contentType").getAsString()));
        data.setFormat(BarcodeFormat.valueOf(object.get("format").getAsString()));
        return data;
    }
}
