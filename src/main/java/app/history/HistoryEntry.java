/*
 * Carries one scan-history record between the scanner, the result screen and HistoryStoreImpl,
 * which reads entries from the database and writes them back. The constructor takes the content
 * and its format and kind. The id, timestamp and JSON string are set later, either by the store or
 * by the caller.
 */
package app.history;

import com.google.zxing.BarcodeFormat;

import scan.parse.ResultType;

/**
 * One row of qr_scan_history: a scanned code with its barcode format and parsed kind. An id of 0
 * means not yet inserted.
 */
public class HistoryEntry {
    /**
     * Stays 0 until set. HistoryStoreImpl's insert binds 0 as NULL, so a new entry does not supply
     * an id of its own.
     */
    private long id;
    private long timestamp;
    private BarcodeFormat format;
    /**
     * rawContent and qrKind have no setters, so only the constructor sets them.
     */
    private ResultType qrKind;
    private String rawContent;
    private String displayContent;
    private String extraContent;
    private String otherJsonString;

    public HistoryEntry(BarcodeFormat format, ResultType qrKind, String rawContent, String displayContent, String extraContent) {
        // A new entry is stamped with the current time. Rows read back by getAll overwrite this
        // with the stored timestamp.
        this.timestamp = System.currentTimeMillis();
        this.format = format;
        this.qrKind = qrKind;
        this.rawContent = rawContent;
        this.displayContent = displayContent;
        this.extraContent = extraContent;
    }

    public long getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public ResultType getQrKind() {
        return qrKind;
    }

    public String getRawContent() {
        return rawContent;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getExtraContent() {
        return extraContent;
    }

    public String getOtherJsonString() {
        return otherJsonString;
    }

    public void setId(long value) {
        id = value;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public void setFormat(BarcodeFormat value) {
        format = value;
    }

    public void setDisplayContent(String value) {
        displayContent = value;
    }

    public void setExtraContent(String value) {
        extraContent = value;
    }

    public void setOtherJsonString(String value) {
        otherJsonString = value;
    }

    /** The result screen and BarcodeUtils read the entry under these names. */
    public String getText() {
        // getText and getSearchText both return the raw content, while getDisplay returns the
        // display form.
        return rawContent;
    }

    public String getDisplay() {
        return displayContent;
    }

    public String getSearchText() {
        return rawContent;
    }

    /**
     * Returns the otherJsonString field under a second name.
     */
    public String getPortrait() {
        return otherJsonString;
    }
}
