/*
 * Holds one history record for a created code: its kind, its raw, display and extra text, an
 * optional JSON string, a database id and a creation time. A new item takes the current time and
 * an id of 0 until stored values are set through the setters.
 */
package app.history;

import qrcodereader.barcodescanner.scan.qrscanner.page.create.CreateType;

public class HistoryItem {
    /**
     * Stays 0 until a value is set. HistoryDaoImpl's insert treats 0 as "assign a new id".
     */
    private long id;
    private long timestamp;
    private CreateType.Kind kind;
    private String rawContent;
    private String displayContent;
    private String extraContent;
    private String otherJsonString;

    public HistoryItem(CreateType.Kind kind, String rawContent, String displayContent, String extraContent) {
        // Milliseconds since the epoch at construction; items loaded from storage overwrite it
        // through setTimestamp.
        this.timestamp = System.currentTimeMillis();
        this.kind = kind;
        this.rawContent = rawContent;
        this.displayContent = displayContent;
        this.extraContent = extraContent;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getExtraContent() {
        return extraContent;
    }

    public long getId() {
        return id;
    }

    public CreateType.Kind getKind() {
        return kind;
    }

    public String getOtherJsonString() {
        return otherJsonString;
    }

    public String getRawContent() {
        return rawContent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDisplayContent(String value) {
        displayContent = value;
    }

    public void setExtraContent(String value) {
        extraContent = value;
    }

    public void setId(long value) {
        id = value;
    }

    public void setKind(CreateType.Kind value) {
        kind = value;
    }

    public void setOtherJsonString(String value) {
        otherJsonString = value;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }
}
