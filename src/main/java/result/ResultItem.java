/*
 * Carries the single result the adapter shows. The kind picks the row layout, and the title and
 * code fill its text. The product is set only for product cards.
 */
package result;

import app.amazon.AmazonModel;
import ui.dialog.ScanCode;

public final class ResultItem {
    private AmazonModel product;
    private String title;
    private int kind;
    private ScanCode code;

    public final AmazonModel getProduct() {
        return product;
    }

    public final String getTitle() {
        return title;
    }

    public final int getKind() {
        return kind;
    }

    public final ScanCode getCode() {
        return code;
    }

    public ResultItem(int kind, String title, ScanCode code, AmazonModel product) {
        this.kind = kind;
        this.title = title;
        this.code = code;
        this.product = product;
    }

    /**
     * For results without a product; product stays null, so the adapter skips image, title and
     * price binding.
     */
    public ResultItem(int kind, String title, ScanCode code) {
        this(kind, title, code, null);
    }
}
