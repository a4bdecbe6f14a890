/*
 * Immutable row holder; the text is fixed at construction.
 */
package model;

/** One feedback reason the user can tick; its text goes into the mail body. */
public class ReasonItem {
    private final String text;

    public ReasonItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
