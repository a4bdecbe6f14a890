/*
 * Immutable row of a scan result; HEADER and LINK name the negative titles that pick a special
 * view instead of a titled row.
 */
package model;

/**
 * One detail row of a scan result: a title string id and its content. A single row with a negative
 * title selects a special view: -2 large text, -4 a tappable link (runs the first action).
 */
public class ResultItem {
    public static final int HEADER = -2;
    public static final int LINK = -4;

    /**
     * Either a string resource id or one of the negative constants above.
     */
    private final int titleRes;
    private final String content;

    public ResultItem(int titleRes, String content) {
        this.titleRes = titleRes;
        this.content = content;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getContent() {
        return content;
    }
}
